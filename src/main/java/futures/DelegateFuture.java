package futures;

/**
 * The settable future behind a FutureWrapper.
 */
public final class DelegateFuture extends BaseFuture {
    public boolean setException(Throwable throwable) {
        return setValue(new Failure(throwable));
    }
}
