package scheduler;

import androidx.work.o_2;

/**
 * Base for queued work; TaskQueue reads workSpec.b to count blocking tasks.
 */
public abstract class QueuedTask implements Runnable {
    public long enqueueTime;
    public o_2 workSpec;
    
    public QueuedTask(long enqueueTime, o_2 workSpec) {
        this.enqueueTime = enqueueTime;
        this.workSpec = workSpec;
    }
}
