/*
 * Holds one static flag, read once when the class loads from the class's own assertion status.
 */
package coroutines;

/**
 * enabled: whether the coroutine debug checks run, as they do when Java assertions are on.
 */
public final class LocationSearchTask {
    public static final boolean enabled = LocationSearchTask.class.desiredAssertionStatus();
}
