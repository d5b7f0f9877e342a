/*
 * Serves as both transform's input on WGS84 and its output on the target ellipsoid. Immutable; the
 * angles must be radians, not degrees.
 */
package geodesy;

/**
 * A geodetic position: latitude and longitude in radians and the height above the ellipsoid in metres.
 */
public class GeoPoint {

    public final double latitude;
    public final double longitude;
    public final double height;

    public GeoPoint(double latitude, double longitude, double height) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
    }
}
