/*
 * Wraps each listener in a runnable that checks whether the outcome was a success or a failure.
 * whenComplete queues these runnables until complete is called and runs them immediately after
 * that. Success means a null exception, so a null result still counts as success. Nothing here is
 * synchronized.
 */
package location.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of a location-settings check: a result or an exception, handed to the listeners on
 * their executors once it is there.
 */
public final class LocationSettingsTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void addOnSuccessListener(Executor executor, SuccessListener listener) {
        whenComplete(() -> {
            if (exception == null) {
                // The result field is read when the executor runs this, not when the listener is
                // queued.
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    public void addOnFailureListener(Executor executor, FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
        });
    }

    // Nothing cancels a settings check, so this listener is never told.
    public void addCanceledListener(CancelCallback listener) {
    }

    /**
     * A second call overwrites result and exception but runs no listener, because later listeners
     * ran immediately and the queue has been cleared.
     */
    public void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        // Set before the queue is drained, so a listener added from inside a running listener runs
        // at once instead of being added to the list being iterated.
        complete = true;
        for (Runnable listener : waiting) {
            listener.run();
        }
        waiting.clear();
    }

    private void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            waiting.add(listener);
        }
    }
}
