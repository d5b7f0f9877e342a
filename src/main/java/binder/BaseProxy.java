/*
 * Client side of a binder call. obtainRequest writes the interface token into a fresh parcel.
 * transactAndReadException sends it, recycles it in every case and returns the reply after
 * rethrowing any exception the other side wrote. call wraps that for callers that cannot throw
 * checked exceptions.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.RuntimeRemoteException;

/**
 * Calling end of a binder interface: each request starts with the interface token, and each reply
 * is checked for an exception written by the other side.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        // The token must come first, since the receiving stub checks it before reading anything
        // else.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the request, recycles it, and returns the reply for the caller to read and recycle. */
    public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws the exception the remote side wrote into the reply, so a
            // returned reply always holds a normal result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, so callers never
            // receive a recycled parcel.
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled in every case, so callers must not reuse it after the call.
            data.recycle();
        }
    }

    /** transactAndReadException for callers that may not throw: a RemoteException is rethrown unchecked. */
    public final Parcel call(int code, Parcel data) {
        try {
            return transactAndReadException(code, data);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
