/*
 * Binder proxy over an IBinder for the location listener interface descriptor, typed as
 * ExportConfirmListener.
 */
package location;

import android.os.IBinder;

import binder.BaseProxy;

public final class LocationListenerStub extends BaseProxy implements ExportConfirmListener {
    public LocationListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener", 2);
    }
}
