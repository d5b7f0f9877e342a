/*
 * Tracks one job's outcome and notifies completion handlers. A handler registered while the state
 * is still a PendingState is queued, and complete runs every queued handler after setting the
 * final state; a handler registered later runs at once. Each handler gets the FailedState's cause,
 * or null for any other result.
 */
package coroutines;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * State of a coroutine: a PendingState until it completes, then its result (a StateBox if the result is itself a
 * PendingState), or a FailedState with what it threw.
 */
public class JobImpl implements JobHandle {
    private volatile Object state = new PendingState();
    private final ArrayList<Function1> handlers = new ArrayList<>();

    public Object getState() {
        return state;
    }

    public final void complete(Object result) {
        synchronized (this) {
            // A result that is itself a PendingState is boxed, because left raw it would make the
            // job look unfinished and invokeOnCompletion would keep queuing handlers.
            state = result instanceof PendingState ? new StateBox((PendingState) result) : result;
        }
        for (Function1 handler : handlers) {
            handler.invoke(cause());
        }
    }

    @Override
    public final void invokeOnCompletion(Function1 handler) {
        // The pending check and the add share the lock around complete's state write, so a handler
        // is either queued before the state changes or sees the final state and runs below.
        synchronized (this) {
            if (state instanceof PendingState) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause());
    }

    private Throwable cause() {
        return state instanceof FailedState ? ((FailedState) state).cause : null;
    }
}
