/*
 * Holds the seven shift parameters, immutable. mapcore.AreaUnitConverter.transform converts the
 * three rotations to radians and turns m into the scale factor 1 + m·1e-6. For example, m = 2
 * gives a scale of 1.000002.
 */
package geodesy;

/**
 * The seven parameters of a datum's shift from WGS84: translations dx, dy, dz in metres, rotations wx, wy, wz
 * in arc seconds (position vector convention) and the scale change m in parts per million. The name is not
 * kept: the caller compares the stored name itself.
 */
public class Datum {

    public final double dx;
    public final double dy;
    public final double dz;
    public final double wx;
    public final double wy;
    public final double wz;
    public final double m;

    public Datum(String name, double dx, double dy, double dz, double wx, double wy, double wz, double m) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.wx = wx;
        this.wy = wy;
        this.wz = wz;
        this.m = m;
    }
}
