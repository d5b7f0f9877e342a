package location;

import android.os.IBinder;

import J0.ParcelBinderBase;

/**
 * Wraps a remote binder under the ILocationListener interface descriptor.
 */
public final class LocationListenerStub extends ParcelBinderBase implements ExportConfirmListener {
    public LocationListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener", 2);
    }
}
