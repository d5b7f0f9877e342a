// Stand-in for the Play services maps MarkerOptions.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerOptions implements Parcelable {
    public LatLng point;
    public String title;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f, anchorV = 1.0f;
    public boolean draggable;
    public float infoWindowAnchorU = 0.5f, infoWindowAnchorV = 0.0f;

    /**
     * Only position has a chained setter here; the real class also sets title, icon, anchor and
     * dragging this way, and has snippet and alpha.
     */
    public MarkerOptions position(LatLng point) {
        this.point = point;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(point, flags);
        out.writeString(title);
        out.writeTypedObject(icon, flags);
        out.writeFloatArray(new float[] {anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV});
        out.writeInt(draggable ? 1 : 0);
    }

    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions o = new MarkerOptions().position(in.readTypedObject(LatLng.CREATOR));
            o.title = in.readString();
            o.icon = in.readTypedObject(BitmapDescriptor.CREATOR);
            float[] anchors = in.createFloatArray();
            o.anchorU = anchors[0];
            o.anchorV = anchors[1];
            o.infoWindowAnchorU = anchors[2];
            o.infoWindowAnchorV = anchors[3];
            o.draggable = in.readInt() != 0;
            return o;
        }

        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
