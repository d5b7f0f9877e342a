package scheduler;

import androidx.work.o_2;

/**
 * The two task contexts: blocking work (mode 1) and the rest (mode 0).
 */
public final class FileChooserListener {
    public static final o_2 blocking = new o_2(1);
    public static final o_2 nonBlocking = new o_2(0);
}
