package mapmodel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import mapbinder.MapBinder;
import mapbinder.ParcelUtil;
import remote.RuntimeRemoteException;

/** A marker on the map, reached through its binder (IMarkerDelegate codes). */
public final class EditMarker {
    public final MapBinder binder;

    public EditMarker(MapBinder binder) {
        this.binder = binder;
    }

    private Parcel call(int code, Parcel data) {
        try {
            return binder.transactAndReadException(code, data);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void remove() {
        call(1, binder.obtainRequest()).recycle();
    }

    public void setPosition(LatLng position) {
        Parcel data = binder.obtainRequest();
        ParcelUtil.writeTyped(data, position);
        call(3, data).recycle();
    }

    public LatLng getPosition() {
        Parcel reply = call(4, binder.obtainRequest());
        LatLng position = (LatLng) ParcelUtil.readTyped(reply, LatLng.CREATOR);
        reply.recycle();
        return position;
    }

    public void setTitle(String title) {
        Parcel data = binder.obtainRequest();
        data.writeString(title);
        call(5, data).recycle();
    }

    public String getTitle() {
        Parcel reply = call(6, binder.obtainRequest());
        String title = reply.readString();
        reply.recycle();
        return title;
    }

    public void showInfoWindow() {
        call(11, binder.obtainRequest()).recycle();
    }

    public void hideInfoWindow() {
        call(12, binder.obtainRequest()).recycle();
    }

    public void setIcon(BitmapDescriptor icon) {
        Parcel data = binder.obtainRequest();
        ParcelUtil.writeTyped(data, icon);
        call(18, data).recycle();
    }

    /** The horizontal anchor stays at the centre. */
    public void setAnchorY(float v) {
        Parcel data = binder.obtainRequest();
        data.writeFloat(0.5f);
        data.writeFloat(v);
        call(19, data).recycle();
    }
}
