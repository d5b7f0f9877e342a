package mapwrapper;

import android.os.IBinder;
import android.os.Parcel;

import binder.BaseProxy;

/**
 * The map's controls (IUiSettingsDelegate). Each of w, y, v and x switches one control on: zoom
 * controls (code 1), compass (2), my-location button (3) and all gestures (8).
 */
public final class UiSettings extends BaseProxy {
    public UiSettings(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 2);
    }

    private void enable(int code) {
        Parcel data = obtainRequest();
        data.writeInt(1);
        call(code, data).recycle();
    }

    public void w() {
        enable(1);
    }

    public void y() {
        enable(2);
    }

    public void v() {
        enable(3);
    }

    public void x() {
        enable(8);
    }
}
