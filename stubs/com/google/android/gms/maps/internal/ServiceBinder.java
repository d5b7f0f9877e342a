// Stand-in for the Play services maps service: the base of its in-process delegates (binders that answer the client).
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import binderstub.RemoteStub;

public abstract class ServiceBinder extends RemoteStub {
    ServiceBinder(String descriptor) {
        super(descriptor, 2);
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
