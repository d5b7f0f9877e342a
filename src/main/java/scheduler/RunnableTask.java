package scheduler;

import coroutines.DebugStrings;

/**
 * Wraps a plain Runnable so it can be queued with an enqueue time and taskContext.
 */
public final class RunnableTask extends QueuedTask {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long enqueueTime, TaskContext taskContext) {
        super(enqueueTime, taskContext);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            // Exceptions from the runnable reach the caller.
            this.runnable.run();
        } finally {
        }
    }

    @Override
    public final String toString() {
        // Debug text: simple class name, hexAddress of the runnable, enqueueTime and taskContext.
        return "Task[" + this.runnable.getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this.runnable) + ", " + this.enqueueTime + ", " + this.taskContext + "]";
    }
}
