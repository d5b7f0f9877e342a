/*
 * Each wrapper creates its own DelegateFuture once and never replaces it.
 */
package futures;

/**
 * Holds the future that its FutureCompleter sets and that callers are handed.
 */
public final class FutureWrapper {
    public final DelegateFuture delegate = new DelegateFuture();
}
