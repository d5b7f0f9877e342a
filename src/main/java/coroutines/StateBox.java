/*
 * Holds one wrapped state, fixed at construction; the constructor accepts null without checking.
 */
package coroutines;

/**
 * Final state of a job whose result is a PendingState, so that the job does not read as pending.
 */
public final class StateBox {
    public final PendingState state;

    public StateBox(PendingState state) {
        this.state = state;
    }
}
