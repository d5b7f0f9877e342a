/*
 * Completion callback that copies a job's outcome into the future held by a FutureCompleter. It
 * gets the cause the job ended with. A CancellationException cancels the future, and any other
 * throwable fails it. A null cause means normal completion, and the result is then read from the
 * job's state. On each path that reaches the future, attemptedSetting is set first. The
 * completer's tag, future and cancellationFuture are cleared only when the future accepts the
 * outcome.
 */
package valrarix;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import coroutines.FailedState;
import coroutines.JobHandle;
import coroutines.JobImpl;
import coroutines.PendingState;
import coroutines.StateBox;

import java.util.concurrent.CancellationException;

import futures.BaseFuture;
import futures.DelegateFuture;
import futures.FutureCompleter;
import futures.FutureWrapper;

import kotlin.Unit;

public final class CancellationHandler extends Lambda implements Function1 {
    public final JobHandle job;
    public final FutureCompleter handle;
    
    public CancellationHandler(FutureCompleter handle, JobHandle job) {
        super(1);
        this.handle = handle;
        this.job = job;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (Throwable) object;
        FutureCompleter completer = this.handle;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                completer.attemptedSetting = true;
                FutureWrapper future = completer.future;
                if (future != null && future.delegate.cancel(true)) {
                    completer.tag = null;
                    completer.future = null;
                    completer.cancellationFuture = null;
                }
            } else {
                completer.attemptedSetting = true;
                FutureWrapper future = completer.future;
                if (future != null && future.delegate.setException(throwable)) {
                    completer.tag = null;
                    completer.future = null;
                    completer.cancellationFuture = null;
                }
            }
        } else {
            // With no cause the job must already be finished: a pending state is an error, and a
            // FailedState's cause is rethrown unchanged.
            Object state = ((JobImpl) this.job).getState();
            if (state instanceof PendingState) {
                throw new IllegalStateException("This job has not completed yet".toString());
            }
            if (state instanceof FailedState) {
                throw sneakyThrow(((FailedState) state).cause);
            }
            // A StateBox with a non-null inner state is replaced by that inner state; a box whose
            // inner state is null stays as the value.
            StateBox box = state instanceof StateBox ? (StateBox) state : null;
            if (box != null) {
                PendingState inner = box.state;
                if (inner != null) {
                    state = inner;
                }
            }
            completer.attemptedSetting = true;
            FutureWrapper future = completer.future;
            if (future != null) {
                DelegateFuture delegate = future.delegate;
                // A null result is stored as BaseFuture.NULL_VALUE, because null in the value slot
                // is what the CAS expects as "not yet set".
                Object value = state == null ? BaseFuture.NULL_VALUE : state;
                // The CAS from null wins only if no value was set yet, and complete runs only
                // after it wins.
                if (BaseFuture.atomicHelper.casValue(delegate, null, value)) {
                    BaseFuture.complete(delegate);
                    completer.tag = null;
                    completer.future = null;
                    completer.cancellationFuture = null;
                }
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked cause without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
