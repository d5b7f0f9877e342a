/*
 * Wraps a RemoteException as an unchecked exception and keeps the original as its cause.
 */
package remote;

import android.os.RemoteException;

/** A RemoteException rethrown where no checked exception may leave. */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
