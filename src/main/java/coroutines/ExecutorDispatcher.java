package coroutines;

/**
 * A dispatcher that runs blocks on a pool of threads of its own.
 */
public abstract class ExecutorDispatcher extends BaseDispatcher {
}
