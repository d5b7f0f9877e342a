/*
 * A BaseProxy fixed to the polyline delegate's descriptor, which goes first into every request it
 * builds.
 */
package binders;

import android.os.IBinder;

import binder.BaseProxy;

/** Calls a polyline of the map service through its binder. */
public final class PolylineBinder extends BaseProxy {
    public PolylineBinder(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 2);
    }
}
