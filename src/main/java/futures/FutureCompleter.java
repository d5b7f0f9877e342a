/*
 * Holds only public mutable fields; the code that sets the wrapper reads and writes them directly.
 */
package futures;

/**
 * Sets one FutureWrapper; the references are dropped once it is set.
 */
public final class FutureCompleter {
    public boolean attemptedSetting;
    public FutureWrapper future;
    public Object tag;
    public BaseFuture cancellationFuture;
}
