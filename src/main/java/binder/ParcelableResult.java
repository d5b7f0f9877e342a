/*
 * Wraps any object as a binder that carries the shared descriptor. asInterface gets the wrapper
 * back only through queryLocalInterface, which finds only interfaces attached in this process, and
 * unwrap then reads the value from that wrapper.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;

import binderstub.RemoteStub;

/**
 * Wraps an object so it can be written into a parcel as a binder. Only the same process can take
 * the object out again (unwrap).
 */
public final class ParcelableResult extends RemoteStub implements RemoteObject {
    public final Object value;

    public ParcelableResult(Object value) {
        super(DESCRIPTOR, 2);
        this.value = value;
    }

    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from another process, or one attached under a different descriptor, gives no
        // local interface here, so the result is null.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteObject ? (RemoteObject) local : null;
    }

    /** The wrapped object, or null for a null binder or one from another process. */
    public static Object unwrap(IBinder binder) {
        RemoteObject wrapper = asInterface(binder);
        return wrapper instanceof ParcelableResult ? ((ParcelableResult) wrapper).value : null;
    }
}
