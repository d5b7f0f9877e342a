/*
 * Tags a queued block with its mode, an int fixed at construction.
 */
package scheduler;

/**
 * Task context of a queued block: its mode is 1 for blocking work, 0 for the rest.
 */
public final class TaskContext {
    public final int mode;

    public TaskContext(int mode) {
        this.mode = mode;
    }
}
