/*
 * Adds no behavior: BaseProxy makes the calls under MapDelegate's descriptor, and MapWrapper
 * chooses the codes.
 */
package mapcore;

import android.os.IBinder;

import F0.MapDelegate;
import binder.BaseProxy;

/** Calls the map of the map service through its binder. */
public final class MapDelegateProxy extends BaseProxy implements MapDelegate {
    public MapDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
