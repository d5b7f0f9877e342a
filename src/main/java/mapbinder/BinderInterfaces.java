/*
 * Wraps every non-null binder in a new RemoteMapProxy on each call, so two calls never share a
 * proxy.
 */
package mapbinder;

import android.os.IBinder;

public final class BinderInterfaces {
    /** A marker binder as a proxy; null for a null binder. */
    public static MapBinder asInterface(IBinder binder) {
        return binder == null ? null : new RemoteMapProxy(binder);
    }
}
