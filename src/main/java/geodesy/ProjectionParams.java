/*
 * An immutable bundle of the info window's projection settings. Only the central meridian, the two
 * offsets and the coordinate system are kept, and mapcore's transform reads only the coordinate
 * system.
 */
package geodesy;

/**
 * The settings of the info window's projection: central meridian, false northing and easting offsets in metres
 * and the target coordinate system. The zone width and the XY flag are passed too, but the caller reads them
 * from its own variables.
 */
public class ProjectionParams {

    public final Dms centralMeridian;
    public final double offsetX;
    public final double offsetY;
    public final CoordinateSystem coordinateSystem;

    /**
     * zoneWidth and xyMode are accepted but never stored, so no field carries them.
     */
    public ProjectionParams(Dms centralMeridian, String zoneWidth, double offsetX, double offsetY, boolean xyMode,
            CoordinateSystem coordinateSystem) {
        this.centralMeridian = centralMeridian;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.coordinateSystem = coordinateSystem;
    }
}
