/*
 * Sends the on and off switches of the map's controls to a remote settings delegate over a binder.
 * Each public setter passes its call code to one shared helper, which writes the flag and makes
 * the call.
 */
package mapwrapper;

import android.os.IBinder;
import android.os.Parcel;

import binder.BaseProxy;

/**
 * The map's controls (IUiSettingsDelegate): zoom controls (code 1), compass (2), my-location
 * button (3) and all gestures (8).
 */
public final class UiSettings extends BaseProxy {
    public UiSettings(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 2);
    }

    private void setEnabled(int code, boolean enabled) {
        Parcel data = obtainRequest();
        // The flag goes as an int, 1 for true and 0 for false; the reply carries nothing that is
        // read here, so it is recycled at once.
        data.writeInt(enabled ? 1 : 0);
        call(code, data).recycle();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        setEnabled(1, enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        setEnabled(2, enabled);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        setEnabled(3, enabled);
    }

    public void setAllGesturesEnabled(boolean enabled) {
        setEnabled(8, enabled);
    }
}
