/*
 * Each method gets a request parcel from the binder, writes its arguments, makes one call by code
 * and recycles the reply. Getters read the reply before recycling it. The handle keeps no local
 * copy of the marker's position, title or icon, so every getter asks the remote marker again.
 */
package mapmodel;

import android.os.Parcel;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import mapbinder.MapBinder;
import mapbinder.ParcelUtil;

/** A marker on the map, reached through its binder (IMarkerDelegate codes). */
public final class EditMarker {
    public final MapBinder binder;

    public EditMarker(MapBinder binder) {
        this.binder = binder;
    }

    public void remove() {
        // Sends no arguments; the reply is recycled unread.
        binder.call(1, binder.obtainRequest()).recycle();
    }

    public void setPosition(LatLng position) {
        Parcel data = binder.obtainRequest();
        // writeTyped writes the prefix 1, or 0 when the position is null.
        ParcelUtil.writeTyped(data, position);
        binder.call(3, data).recycle();
    }

    public LatLng getPosition() {
        Parcel reply = binder.call(4, binder.obtainRequest());
        // Read before recycle; a 0 prefix in the reply gives null.
        LatLng position = (LatLng) ParcelUtil.readTyped(reply, LatLng.CREATOR);
        reply.recycle();
        return position;
    }

    public void setTitle(String title) {
        Parcel data = binder.obtainRequest();
        data.writeString(title);
        binder.call(5, data).recycle();
    }

    public String getTitle() {
        Parcel reply = binder.call(6, binder.obtainRequest());
        // Read before recycle, since recycling returns the parcel to the pool.
        String title = reply.readString();
        reply.recycle();
        return title;
    }

    public void showInfoWindow() {
        binder.call(11, binder.obtainRequest()).recycle();
    }

    public void hideInfoWindow() {
        binder.call(12, binder.obtainRequest()).recycle();
    }

    public void setIcon(BitmapDescriptor icon) {
        Parcel data = binder.obtainRequest();
        // Same 1-or-0 prefix, so a null icon is sent as 0.
        ParcelUtil.writeTyped(data, icon);
        binder.call(18, data).recycle();
    }

    /** The horizontal anchor stays at the centre. */
    public void setAnchorY(float v) {
        Parcel data = binder.obtainRequest();
        // The anchor call takes u then v, so setAnchorY(1f) places the icon's bottom centre on the
        // position.
        data.writeFloat(0.5f);
        data.writeFloat(v);
        binder.call(19, data).recycle();
    }
}
