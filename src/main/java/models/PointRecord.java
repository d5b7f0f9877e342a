/*
 * Holds one stored point, with its id and both coordinates kept as unparsed strings.
 */
package models;

import java.io.Serializable;

/** One saved point as stored: row id and coordinates as text. */
public final class PointRecord implements Serializable {
    public String id;
    public String latitude;
    public String longitude;
}
