/*
 * Stores a single kind code, fixed at construction, that tells which helper object this is.
 */
package w0;

/**
 * A helper object of the location API; the kind tells which.
 */
public final class LocationStatus {
    public final int kind;

    public LocationStatus(int kind) {
        this.kind = kind;
    }
}
