package scheduler;

import device.CoreCountHolder;

/**
 * SchedulerDispatcher with the default pool settings; final, so it cannot be extended.
 */
public final class DefaultScheduler extends SchedulerDispatcher {
    public DefaultScheduler() {
        super(CoreCountHolder.INSTANCE.availableCores(), CoreCountHolder.INSTANCE.availableCores() * 128, "DefaultDispatcher", 60000000000L);
    }
}
