/*
 * A mutable degrees, minutes and seconds triple. Nothing here normalizes it, so a value such as 75
 * minutes stays as given.
 */
package geodesy;

/**
 * An angle in degrees, minutes and seconds, as the central meridian is stored.
 */
public class Dms {

    public int degrees;
    public int minutes;
    public double seconds;

    public Dms(int degrees, int minutes, double seconds) {
        this.degrees = degrees;
        this.minutes = minutes;
        this.seconds = seconds;
    }
}
