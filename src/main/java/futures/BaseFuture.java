/*
 * Implements a one-shot ListenableFuture. The first compare-and-set of value away from null wins,
 * and complete then wakes blocked get calls and runs the queued listeners. Every outcome is stored
 * in the one field: the result itself, NULL_VALUE for null, a Failure for an exception, or the
 * CANCELLED marker. result() turns each of these back into a return or a throw. Subclasses
 * complete the future only through setValue.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A future that is set once: value stays null until then, and a null result is stored as NULL_VALUE.
 */
public abstract class BaseFuture implements ListenableFuture {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper atomicHelper = new AtomicHelper();
    /**
     * The field updater needs value to stay a volatile field with exactly that name.
     */
    private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE = AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");
    /**
     * Private marker, so no result a caller sets can equal it.
     */
    private static final Object CANCELLED = new Object();
    private volatile Object value = null;
    /**
     * Runnables waiting for completion; they are added under this future's monitor, and only while
     * value is still null.
     */
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public static final class AtomicHelper {
        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    // What a failed future holds.
    static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    /**
     * Wakes the threads waiting in get and runs the listeners, once value is set.
     */
    public static void complete(BaseFuture future) {
        // notifyAll must hold the same monitor that get waits on.
        synchronized (future) {
            future.notifyAll();
        }
        for (Runnable listener : future.listeners) {
            listener.run();
        }
    }

    final boolean setValue(Object update) {
        // Only the first setter sees null. A later set or cancel returns false and leaves the
        // stored outcome untouched.
        if (!atomicHelper.casValue(this, null, update)) {
            return false;
        }
        complete(this);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored; cancelling only stores CANCELLED when nothing has been
        // set yet.
        return setValue(CANCELLED);
    }

    @Override
    public boolean isCancelled() {
        return value == CANCELLED;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop covers spurious wakeups. wait releases the monitor, so complete can enter it
        // and notify.
        while (value == null) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Absolute deadline on the nanoTime clock. For example, timeout 2 with SECONDS gives end =
        // now + 2,000,000,000 ns, and each wakeup waits only the time still left.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = end - System.nanoTime();
            // A zero or negative timeout on an unfinished future throws at once, without waiting.
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        Object done = value;
        if (done == CANCELLED) {
            throw new CancellationException();
        }
        if (done instanceof Failure) {
            throw new ExecutionException(((Failure) done).cause);
        }
        // NULL_VALUE maps back to null, so a future set to null reads as done yet returns null.
        return done == NULL_VALUE ? null : done;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The listener always runs through its executor, never directly on the calling thread.
        Runnable run = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(run);
                return;
            }
        }
        // Reached only when value was already set; the listener runs now instead of being queued.
        run.run();
    }
}
