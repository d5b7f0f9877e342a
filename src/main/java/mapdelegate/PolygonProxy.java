/*
 * Adds no methods: EditPolyline sends its codes through DrawAction.send with this proxy under the
 * IPolygonDelegate descriptor.
 */
package mapdelegate;

import android.os.IBinder;

import binder.BaseProxy;

/** Calls a polygon of the map service through its binder. */
public final class PolygonProxy extends BaseProxy {
    public PolygonProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 2);
    }
}
