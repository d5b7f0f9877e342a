/*
 * Applies a datum shift in three stages that share local variables. A WGS84 geodetic point becomes
 * Cartesian, the params' datum applies a small-angle Helmert transform, and an iterative step
 * converts back to geodetic on the params' ellipsoid. Only params.coordinateSystem is read; the
 * offsets and the meridian are not used here.
 */
package mapcore;

import geodesy.Datum;
import geodesy.Ellipsoid;
import geodesy.GeoPoint;
import geodesy.ProjectionParams;

/**
 * Moves a WGS84 position into the coordinate system that the info window's settings name.
 */
public final class AreaUnitConverter {

    private static final double WGS84_A = 6378137.0;
    private static final double WGS84_INVERSE_F = 298.257223563;
    private static final double ARC_SECOND = Math.PI / 648000.0;

    private AreaUnitConverter() {
    }

    /**
     * Seven-parameter (Helmert) shift of a WGS84 point, latitude and longitude in radians: geodetic to geocentric
     * on WGS84, the datum's similarity transform, then geocentric to geodetic on the ellipsoid of params. Returns
     * radians and the height on that ellipsoid; WGS84 with zero parameters gives the point back.
     */
    public static GeoPoint transform(ProjectionParams params, GeoPoint point) {
        double e2 = eccentricity2(WGS84_INVERSE_F);
        double sinB = Math.sin(point.latitude);
        double n = WGS84_A / Math.sqrt(1.0 - e2 * sinB * sinB);
        // Distance from the polar axis, (N + h)·cos φ. At the equator with h = 0 this is a,
        // 6378137 m.
        double r = (n + point.height) * Math.cos(point.latitude);
        double x = r * Math.cos(point.longitude);
        double y = r * Math.sin(point.longitude);
        // Z scales N by 1 − e². At the pole with h = 0 this gives a·√(1 − e²), the semi-minor
        // axis.
        double z = (n * (1.0 - e2) + point.height) * sinB;

        Datum d = params.coordinateSystem.datum;
        // Parts per million to a factor: m = 2 gives s = 1.000002.
        double s = 1.0 + d.m * 1e-6;
        // Arc seconds to radians: 1″ ≈ 4.848e-6 rad, small enough for the linearized rotation
        // below.
        double rx = d.wx * ARC_SECOND;
        double ry = d.wy * ARC_SECOND;
        double rz = d.wz * ARC_SECOND;
        // A linearized rotation matrix, with each sine taken as its angle and each cosine as 1,
        // which holds for arc-second angles.
        double x2 = d.dx + s * (x - rz * y + ry * z);
        double y2 = d.dy + s * (rz * x + y - rx * z);
        double z2 = d.dz + s * (-ry * x + rx * y + z);

        Ellipsoid target = params.coordinateSystem.ellipsoid;
        double a = target.semiMajorAxis;
        e2 = eccentricity2(target.inverseFlattening);
        double p = Math.hypot(x2, y2);
        // The starting guess divides by 1 − e², which is exact for a point on the ellipsoid's
        // surface at a given p.
        double lat = Math.atan2(z2, p * (1.0 - e2));
        // Each pass shrinks the error by about e2, so five leave it far below a millimetre.
        for (int i = 0; i < 5; i++) {
            sinB = Math.sin(lat);
            n = a / Math.sqrt(1.0 - e2 * sinB * sinB);
            lat = Math.atan2(z2 + e2 * n * sinB, p);
        }
        sinB = Math.sin(lat);
        // The height comes from projecting onto the normal, so it stays accurate near the poles,
        // where p / cos φ − N would divide by nearly zero.
        double h = p * Math.cos(lat) + z2 * sinB - a * Math.sqrt(1.0 - e2 * sinB * sinB);
        // Longitude needs no iteration; atan2 returns it in (−π, π].
        return new GeoPoint(lat, Math.atan2(y2, x2), h);
    }

    private static double eccentricity2(double inverseFlattening) {
        double f = 1.0 / inverseFlattening;
        return f * (2.0 - f);
    }
}
