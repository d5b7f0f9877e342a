/*
 * Each asynchronous platform call becomes a blocking one: the method creates an Outcome future,
 * passes it as the platform's receiver with a direct executor, and then joins it. Outcome
 * completes normally in onResult and exceptionally in onError, so join rethrows the platform's
 * exception inside a CompletionException.
 */
package S;

import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import java.util.concurrent.CompletableFuture;

/**
 * MeasurementService over Android's measurement API; an error of the API is thrown on, wrapped unchecked.
 */
public final class MeasurementClient extends E0.MeasurementService {
    private final android.adservices.measurement.MeasurementManager platform;

    public MeasurementClient(Context context) {
        this.platform = android.adservices.measurement.MeasurementManager.get(context);
    }

    @Override
    public void registerSource(Uri attributionSource, InputEvent inputEvent) {
        Outcome<Object> outcome = new Outcome<>();
        // Runnable::run delivers the callback on whichever thread the platform uses, with no hop
        // to another executor.
        platform.registerSource(attributionSource, inputEvent, Runnable::run, outcome);
        // Blocks the calling thread until the platform answers; on the main thread this stalls the
        // UI for that time.
        outcome.join();
    }

    @Override
    public int getMeasurementApiStatus() {
        Outcome<Integer> outcome = new Outcome<>();
        platform.getMeasurementApiStatus(Runnable::run, outcome);
        // The integer status arrives through onResult and is unboxed by join.
        return outcome.join();
    }

    @Override
    public void registerTrigger(Uri trigger) {
        Outcome<Object> outcome = new Outcome<>();
        platform.registerTrigger(trigger, Runnable::run, outcome);
        outcome.join();
    }

    /**
     * One object acts as both receiver and future, so it carries the answer from the platform
     * callback to the waiting caller.
     */
    private static final class Outcome<R> extends CompletableFuture<R> implements OutcomeReceiver<R, Exception> {
        @Override
        public void onResult(R result) {
            complete(result);
        }

        @Override
        public void onError(Exception error) {
            completeExceptionally(error);
        }
    }
}
