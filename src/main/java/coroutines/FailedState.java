/*
 * Holds the Throwable a job ended with; JobImpl passes cause to its handlers.
 */
package coroutines;

/**
 * Final state of a job that threw cause.
 */
public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
