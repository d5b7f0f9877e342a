package androidx.work;

/**
 * Task context of a queued block: b is its mode, 1 for blocking work, 0 for the rest.
 */
public final class o_2 {
    public final int b;

    public o_2(int b) {
        this.b = b;
    }
}
