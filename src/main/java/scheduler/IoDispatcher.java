/*
 * Shared dispatcher that hands each block to the queue of the scheduler in SchedulerHolder, tagged
 * TaskContexts.blocking; the context argument is never read.
 */
package scheduler;

import coroutines.BaseDispatcher;

import events.MapEventListener;

public final class IoDispatcher extends BaseDispatcher {
    public static final IoDispatcher instance;
    
    static {
        instance = new IoDispatcher();
    }

    @Override
    public final void dispatch(MapEventListener context, Runnable block) {
        SchedulerDispatcher dispatcher = SchedulerHolder.scheduler;
        TaskContext blocking = TaskContexts.blocking;
        dispatcher.queue.dispatch(block, blocking, false);
    }
}
