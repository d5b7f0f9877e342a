/*
 * An immutable pairing: the mapcore transform reads the datum for the shift and the ellipsoid for
 * the target shape.
 */
package geodesy;

/**
 * The target of a datum shift: the ellipsoid and the datum whose parameters lead there from WGS84.
 */
public class CoordinateSystem {

    public final Ellipsoid ellipsoid;
    public final Datum datum;

    public CoordinateSystem(Ellipsoid ellipsoid, Datum datum) {
        this.ellipsoid = ellipsoid;
        this.datum = datum;
    }
}
