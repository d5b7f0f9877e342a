/*
 * setException stores the throwable as a Failure through setValue, so only the first completion
 * counts.
 */
package futures;

/**
 * The settable future that a FutureWrapper holds.
 */
public final class DelegateFuture extends BaseFuture {
    public boolean setException(Throwable throwable) {
        return setValue(new Failure(throwable));
    }
}
