/*
 * A mutable latitude and longitude pair, so callers can move a point in place.
 */
package geo;

/**
 * A point of an editor's point list, in degrees.
 */
public final class GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
