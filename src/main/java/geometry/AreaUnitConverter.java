/*
 * Computes great-circle lengths and polygon areas from map LatLng values given in degrees. Each
 * angle is converted to radians first, and the unit-sphere result is scaled by EARTH_RADIUS,
 * squared for areas. Both methods are static and keep no state.
 */
package geometry;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Lengths and areas on the earth, taken as a sphere with the WGS84 mean radius.
 */
public final class AreaUnitConverter {
    /** Mean radius of the WGS84 ellipsoid, (2a + b) / 3, in metres. */
    public static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle distance in metres (haversine formula). */
    public static double computeDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        // min(1, …) stops rounding from pushing asin outside its domain for nearly antipodal
        // points. For example, 0° to 1° along the equator gives 2R·asin(sin 0.5°) ≈ 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Area in square metres of the polygon through the points, closed from the last one back to
     * the first, with great-circle edges; fewer than 3 points give 0. Each edge adds R² times the
     * spherical excess of its triangle with the pole, 2·atan2(tan(Δλ/2)·(tan(φ1/2) + tan(φ2/2)),
     * 1 + tan(φ1/2)·tan(φ2/2)).
     */
    public static double computeArea(List<LatLng> points) {
        int n = points.size();
        if (n < 3) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            LatLng a = points.get(i);
            // The modulo closes the ring: with n = 4, i = 3 pairs the last point with the first.
            LatLng b = points.get((i + 1) % n);
            double t1 = Math.tan(Math.toRadians(a.latitude) / 2);
            double t2 = Math.tan(Math.toRadians(b.latitude) / 2);
            sum += 2 * Math.atan2(Math.tan(Math.toRadians(b.longitude - a.longitude) / 2) * (t1 + t2), 1 + t1 * t2);
        }
        // The sign of the sum follows the winding direction, so abs gives clockwise and
        // counterclockwise rings the same area.
        return Math.abs(sum) * EARTH_RADIUS * EARTH_RADIUS;
    }
}
