/*
 * The descriptor here is both the token attached by ParcelableResult and the key its asInterface
 * looks up.
 */
package binder;

import android.os.IInterface;

/** A binder interface that carries a reference to an object of the same process. */
public interface RemoteObject extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
