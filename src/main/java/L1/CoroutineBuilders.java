/*
 * async wraps a block in a JobImpl, queues it on the scope's dispatcher and returns the job at
 * once; scopeOf is the identity.
 */
package L1;

import coroutines.BaseDispatcher;
import coroutines.FailedState;
import coroutines.JobHandle;
import coroutines.JobImpl;

import kotlin.jvm.functions.Function1;

/**
 * Starts coroutines; a scope here is the dispatcher its coroutines run on.
 */
public final class CoroutineBuilders {
    public static BaseDispatcher scopeOf(BaseDispatcher context) {
        return context;
    }

    /**
     * Runs block(scope) once on the scope's dispatcher; the job holds its result or what it threw.
     */
    public static JobHandle async(BaseDispatcher scope, Function1 block) {
        JobImpl job = new JobImpl();
        // The dispatch context is null, and the job is returned before the block has necessarily
        // run.
        scope.dispatch(null, () -> {
            Object result;
            try {
                result = block.invoke(scope);
            } catch (Throwable thrown) {
                // A throw is wrapped in FailedState instead of being propagated, so the job is
                // completed on both paths and the dispatcher sees no exception.
                result = new FailedState(thrown);
            }
            job.complete(result);
        });
        return job;
    }
}
