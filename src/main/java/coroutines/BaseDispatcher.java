/*
 * Abstract dispatcher contract: subclasses such as ExecutorDispatcher decide where each block
 * runs.
 */
package coroutines;

import events.MapEventListener;

/**
 * Runs the blocks of coroutines; context is the coroutine context of the block.
 */
public abstract class BaseDispatcher {
    public abstract void dispatch(MapEventListener context, Runnable block);
}
