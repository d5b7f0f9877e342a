/*
 * Server side of a binder call. The constructor attaches this object under the descriptor, so
 * local lookups find it. The four-argument onTransact passes system codes to Binder and checks the
 * token of every other call. It then hands the call to the three-argument onTransact, which
 * returns false here.
 */
package binderstub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving end of a binder interface: checks the interface token of each call and hands the
 * call to the three-argument onTransact of the subclass.
 */
public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor, int unused) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Answers one call; false when the code is not one of this interface's. */
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are Binder's own system calls, so they skip the token
        // check.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the request's token differs from this
        // stub's descriptor.
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(code, data, reply);
    }
}
