package scheduler;

import dispatch.BaseScheduler;

/**
 * Adds nothing to BaseScheduler and is final, so it cannot be extended.
 */
public final class DefaultScheduler extends BaseScheduler {
}
