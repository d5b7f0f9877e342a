/*
 * Binder proxy over an IBinder, declared with the location callback interface descriptor.
 */
package location;

import android.os.IBinder;

import binder.BaseProxy;

public final class LocationCallbackStub extends BaseProxy implements LocationCallbackBinder {
    public LocationCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationCallback", 2);
    }
}
