/*
 * An immutable holder for one factor, set once in the constructor and read by the unit tables.
 */
package app.units;

/**
 * A unit given by its size in metres (a length) or square metres (an area).
 */
public final class AreaUnit {
    public final double factor;

    public AreaUnit(double factor) {
        this.factor = factor;
    }
}
