// Stand-in for the Play services maps service: the base of its in-process delegates (binders that answer the client).
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class ServiceBinder extends Binder {
    private final String descriptor;

    ServiceBinder(String descriptor) {
        this.descriptor = descriptor;
    }

    /** Reads the request after its token and writes the reply; false for a code it does not know. */
    abstract boolean answer(int code, Parcel data, Parcel reply);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        return answer(code, data, reply);
    }

    /** Calls a client's listener with an optional typed value and an optional binder; the caller recycles the reply. */
    public static Parcel call(IBinder target, int code, Parcelable value, IBinder binder) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(target.getInterfaceDescriptor());
            if (value != null) {
                data.writeTypedObject(value, 0);
            }
            if (binder != null) {
                data.writeStrongBinder(binder);
            }
            target.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
