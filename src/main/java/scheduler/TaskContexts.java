/*
 * Provides two shared, immutable task contexts so callers reuse them instead of building new ones.
 */
package scheduler;

/**
 * The two task contexts: blocking work (mode 1) and the rest (mode 0).
 */
public final class TaskContexts {
    public static final TaskContext blocking = new TaskContext(1);
    public static final TaskContext nonBlocking = new TaskContext(0);
}
