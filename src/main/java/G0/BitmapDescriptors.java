/*
 * Bridges a JobHandle to a ListenableFuture by linking a completer to a wrapper and registering
 * both, through a CancellationHandler, as the job's completion handler.
 */
package G0;

import com.google.common.util.concurrent.ListenableFuture;

import coroutines.JobHandle;

import futures.FutureCompleter;
import futures.FutureWrapper;

import valrarix.CancellationHandler;

/**
 * Hands a coroutine's outcome on as a future.
 */
public final class BitmapDescriptors {
    /**
     * The future takes the job's result, or fails or is cancelled with what ended it.
     */
    public static ListenableFuture asFuture(JobHandle job) {
        FutureCompleter completer = new FutureCompleter();
        FutureWrapper future = new FutureWrapper();
        // The link is made before registration, so the handler has a future to complete whenever
        // it runs.
        completer.future = future;
        job.invokeOnCompletion(new CancellationHandler(completer, job));
        // Callers get the wrapper's delegate, not the wrapper itself.
        return future.delegate;
    }
}
