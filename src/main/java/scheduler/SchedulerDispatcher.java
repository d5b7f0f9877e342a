/*
 * Base dispatcher that owns one ThreadHandler and forwards every dispatched block to it;
 * IoDispatcher reaches this same queue field to submit blocking work.
 */
package scheduler;

import coroutines.ExecutorDispatcher;

import events.MapEventListener;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class SchedulerDispatcher extends ExecutorDispatcher {
    public final ThreadHandler queue;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        // For example, DefaultScheduler on 8 cores passes core 8, max 1024, and a keep-alive of
        // 60000000000 ns, which is 60 s.
        this.queue = new ThreadHandler(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAliveNs);
    }

    @Override
    public final void dispatch(MapEventListener context, Runnable block) {
        ThreadHandler threadHandler = this.queue;
        AtomicLongFieldUpdater stateUpdater = ThreadHandler.stateUpdater;
        // All blocks are queued as TaskContexts.nonBlocking.
        threadHandler.dispatch(block, TaskContexts.nonBlocking, false);
    }
}
