/*
 * Adds no behavior: BaseProxy, given the IMarkerDelegate descriptor, builds requests and makes the
 * calls for EditMarker.
 */
package mapbinder;

import android.os.IBinder;

import binder.BaseProxy;

/** Calls a marker of the map service through its binder. */
public final class RemoteMapProxy extends BaseProxy implements MapBinder {
    public RemoteMapProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
