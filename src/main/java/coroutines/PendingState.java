package coroutines;

/**
 * State of a job that has not completed yet.
 */
public class PendingState {
}
