package app.units;

/**
 * The unit tables the result panels divide by.
 */
public final class AreaUnits {
    /** Lengths: 0 m, 1 km, 2 ft, 3 yd. */
    public static final AreaUnit[] units = {
            new AreaUnit(1), new AreaUnit(1000), new AreaUnit(0.3048), new AreaUnit(0.9144)};

    /** Areas: 0 m², 1 ha, 2 km², 3 ft², 4 yd², 5 U.S. survey acre. */
    public static final AreaUnit[] all = {
            new AreaUnit(1), new AreaUnit(10000), new AreaUnit(1000000), new AreaUnit(0.09290304),
            new AreaUnit(0.83612736), new AreaUnit(4046.8726099)};
}
