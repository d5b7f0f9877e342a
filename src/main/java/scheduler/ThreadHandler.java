/*
 * Runs dispatched blocks on a pool of daemon threads. dispatch wraps each block with its submit
 * time and its task context and hands it to the executor, whose single unbounded queue feeds all
 * workers. Threads come from a factory that each pool gets for itself, and it numbers them from 1.
 */
package scheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * Worker pool of SchedulerDispatcher: runs each dispatched block as a RunnableTask on daemon threads named
 * schedulerName-worker-N, which stop after idleWorkerKeepAliveNs without work. The pool keeps its own counts, so
 * nothing updates state through stateUpdater.
 */
public final class ThreadHandler extends ThreadPoolExecutor {
    public static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(ThreadHandler.class, "state");
    private volatile long state = 0;

    public ThreadHandler(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        // Extra work waits in the unbounded queue, so a block is never rejected for lack of room
        // while the pool is running.
        super(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, new LinkedBlockingQueue<>(), workers(schedulerName));
        // Even core threads exit after the keep-alive, so an idle pool shrinks to no threads; this
        // call throws if the keep-alive is not positive.
        allowCoreThreadTimeOut(true);
    }

    private static ThreadFactory workers(String schedulerName) {
        AtomicInteger index = new AtomicInteger();
        return runnable -> {
            Thread worker = new Thread(runnable, schedulerName + "-worker-" + index.incrementAndGet());
            // Daemon workers do not keep the JVM alive once the other threads have ended.
            worker.setDaemon(true);
            return worker;
        };
    }

    /**
     * Queues block with its task context; tailDispatch changes nothing, as all workers share one queue.
     */
    public final void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        execute(new RunnableTask(block, System.nanoTime(), taskContext));
    }
}
