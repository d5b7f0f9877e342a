// Stand-in for the Play services maps service: one marker (IMarkerDelegate codes), kept in memory.
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MarkerDelegate extends ServiceBinder {
    private final GoogleMapDelegate map;
    public LatLng position;
    public String title;
    public BitmapDescriptor icon;
    public float anchorU, anchorV;

    /**
     * The draggable flag and the info-window anchor in the options are not kept, unlike a real
     * marker.
     */
    MarkerDelegate(GoogleMapDelegate map, MarkerOptions options) {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        this.map = map;
        position = options.point;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                map.removeMarker(this);
                break;
            case 3:
                position = data.readTypedObject(LatLng.CREATOR);
                break;
            case 4:
                reply.writeNoException();
                reply.writeTypedObject(position, 0);
                return true;
            case 5:
                title = data.readString();
                break;
            case 6:
                reply.writeNoException();
                reply.writeString(title);
                return true;
            case 11:
                map.showInfoWindow(this);
                break;
            case 12:
                map.hideInfoWindow(this);
                break;
            case 18:
                icon = data.readTypedObject(BitmapDescriptor.CREATOR);
                break;
            case 19:
                anchorU = data.readFloat();
                anchorV = data.readFloat();
                break;
            // Every other call, such as alpha, snippet or dragging, is refused with false here,
            // though the real marker handles it.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
