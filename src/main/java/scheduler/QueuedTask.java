package scheduler;

/**
 * Base for queued work; TaskQueue reads taskContext.mode to count blocking tasks.
 */
public abstract class QueuedTask implements Runnable {
    public long enqueueTime;
    public TaskContext taskContext;
    
    public QueuedTask(long enqueueTime, TaskContext taskContext) {
        this.enqueueTime = enqueueTime;
        this.taskContext = taskContext;
    }
}
