/*
 * Both calls take the status as a plain Object, so each implementation must cast it to its own
 * type.
 */
package app.measure.ui;

/**
 * Reads the code of a status and whether the user can resolve it.
 */
public interface StatusReader {
    int getCode(Object status);

    boolean isResolvable(Object status);
}
