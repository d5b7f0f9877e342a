/*
 * Implemented by JobImpl, which queues handlers until the job completes.
 */
package coroutines;

import kotlin.jvm.functions.Function1;

/**
 * A started coroutine; handler gets the cause of its failure, or null, once it has completed.
 */
public interface JobHandle {
    void invokeOnCompletion(Function1 handler);
}
