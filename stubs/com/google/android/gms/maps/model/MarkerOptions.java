// Stand-in for the Play services maps MarkerOptions, with the short field names the project's code sets.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerOptions implements Parcelable {
    public LatLng point;
    /** c title, d icon, e/f anchor (u, v), g draggable, k/l info window anchor (u, v). */
    public String c;
    public BitmapDescriptor d;
    public float e = 0.5f, f = 1.0f;
    public boolean g;
    public float k = 0.5f, l = 0.0f;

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
        out.writeString(c);
        out.writeTypedObject(d, flags);
        out.writeFloatArray(new float[] {e, f, k, l});
        out.writeInt(g ? 1 : 0);
    }

    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions o = new MarkerOptions().position(in.readTypedObject(LatLng.CREATOR));
            o.c = in.readString();
            o.d = in.readTypedObject(BitmapDescriptor.CREATOR);
            float[] anchors = in.createFloatArray();
            o.e = anchors[0];
            o.f = anchors[1];
            o.k = anchors[2];
            o.l = anchors[3];
            o.g = in.readInt() != 0;
            return o;
        }

        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
