/*
 * An immutable axis and inverse-flattening pair. transform derives e² = f(2 − f) from it; for
 * example, 298.257223563 gives about 0.00669438.
 */
package geodesy;

/**
 * A reference ellipsoid given by its semi-major axis in metres and its inverse flattening 1/f.
 */
public class Ellipsoid {

    public final double semiMajorAxis;
    public final double inverseFlattening;

    public Ellipsoid(double semiMajorAxis, double inverseFlattening) {
        this.semiMajorAxis = semiMajorAxis;
        this.inverseFlattening = inverseFlattening;
    }
}
