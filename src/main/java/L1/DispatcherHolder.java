/*
 * A single static field points at SchedulerHolder's scheduler, so all callers share one dispatcher
 * instance.
 */
package L1;

import coroutines.BaseDispatcher;

import scheduler.SchedulerHolder;

/**
 * The default dispatcher: the shared DefaultScheduler.
 */
public final class DispatcherHolder {
    public static final BaseDispatcher defaultDispatcher = SchedulerHolder.scheduler;
}
