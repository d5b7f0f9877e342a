/*
 * Fixed ring of 128 slots holding QueuedTasks. Its producer and consumer counters only grow and
 * are masked to a slot index with n & 127, so n = 130 lands in slot 2. offer adds at the producer
 * end and poll takes from the consumer end. pollAtIndex takes one given slot without moving
 * consumerIndex. A separate counter tracks how many mode-1 tasks sit in the buffer.
 */
package scheduler;

import coroutines.LocationSearchTask;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    /**
     * Raised by offer, lowered by poll, and lowered by pollAtIndex when it takes a mode-1 task.
     */
    private volatile int blockingTasksInBuffer = 0;
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);

    static {
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
        blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");
    }

    public final QueuedTask offer(QueuedTask queuedTask) {
        // The queue counts as full at 127 entries, one short of the array length; the task is
        // handed back rather than stored, and a null return means it was accepted.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return queuedTask;
        }
        // Tasks whose taskContext.mode is 1 are counted before the slot is published.
        if (queuedTask.taskContext.mode == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int n = producerIndexUpdater.get(this);
        AtomicReferenceArray atomicReferenceArray;
        // A slot can still hold a task after its index is claimed, because poll advances
        // consumerIndex before clearing the slot, so wait here instead of overwriting it.
        while ((atomicReferenceArray = this.buffer).get(127 & n) != null) {
            Thread.yield();
        }
        // The slot write is ordered before the index increment, so a consumer that sees the new
        // producerIndex finds the task in place.
        atomicReferenceArray.lazySet(127 & n, queuedTask);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final QueuedTask poll() {
        while (true) {
            int n = consumerIndexUpdater.get(this);
            if (n - TaskQueue.producerIndexUpdater.get(this) == 0) return null;
            // The CAS on the index gives concurrent pollers distinct slots.
            if (consumerIndexUpdater.compareAndSet(this, n, n + 1)) {
                QueuedTask andSet = (QueuedTask) this.buffer.getAndSet(n & 0x7F, null);
                // A null here means pollAtIndex already took this task; move on to the next index.
                if (andSet == null) {
                    continue;
                }
                if (andSet.taskContext.mode == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                    boolean enabled = LocationSearchTask.enabled;
                }
                return andSet;
            }
        }
    }

    public final QueuedTask pollAtIndex(int n, boolean onlyBlocking) {
        int n2 = n & 0x7F;
        AtomicReferenceArray atomicReferenceArray = this.buffer;
        QueuedTask queuedTask = (QueuedTask) atomicReferenceArray.get(n2);
        // Only a task whose mode-1 status equals onlyBlocking is taken; otherwise null is
        // returned.
        if (queuedTask != null && (queuedTask.taskContext.mode == 1) == onlyBlocking) {
            do {
                if (atomicReferenceArray.compareAndSet(n2, queuedTask, null)) {
                    if (onlyBlocking) blockingTasksInBufferUpdater.decrementAndGet(this);
                    return queuedTask;
                }
            } while (atomicReferenceArray.get(n2) == queuedTask);
        }
        return null;
    }

}
