// Stand-in for the Play services maps CameraUpdate: a move of the camera to a point and/or a zoom.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Parcelable with public fields here; the real CameraUpdate is opaque and comes only from
 * CameraUpdateFactory.
 */
public final class CameraUpdate implements Parcelable {
    /** target null keeps the centre; zoom NaN keeps the zoom level; zoomBy is added to the zoom level. */
    public final LatLng target;
    public final float zoom;
    public final float zoomBy;

    public CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(target, flags);
        out.writeFloat(zoom);
        out.writeFloat(zoomBy);
    }

    public static final Creator<CameraUpdate> CREATOR = new Creator<CameraUpdate>() {
        public CameraUpdate createFromParcel(Parcel in) {
            return new CameraUpdate(in.readTypedObject(LatLng.CREATOR), in.readFloat(), in.readFloat());
        }

        public CameraUpdate[] newArray(int size) {
            return new CameraUpdate[size];
        }
    };
}
