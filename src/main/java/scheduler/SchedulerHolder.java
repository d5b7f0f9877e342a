/*
 * Keeps a single scheduler, created when the class loads, for all code that reads the static
 * field.
 */
package scheduler;

/**
 * Holds the one DefaultScheduler that the default and the IO dispatchers share.
 */
public final class SchedulerHolder {
    public static final SchedulerDispatcher scheduler = new DefaultScheduler();
}
