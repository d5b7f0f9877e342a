// Stand-in for the Play services maps PolylineOptions.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no geodesic flag, z-index or visibility, unlike the real class.
 */
public final class PolylineOptions implements Parcelable {
    public List<LatLng> points = new ArrayList<>();
    public float width = 10.0f;
    /** ARGB. */
    public int color = 0xFF000000;

    public PolylineOptions add(LatLng... more) {
        points.addAll(Arrays.asList(more));
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeFloat(width);
        out.writeInt(color);
    }

    public static final Creator<PolylineOptions> CREATOR = new Creator<PolylineOptions>() {
        public PolylineOptions createFromParcel(Parcel in) {
            PolylineOptions o = new PolylineOptions();
            o.points = in.createTypedArrayList(LatLng.CREATOR);
            o.width = in.readFloat();
            o.color = in.readInt();
            return o;
        }

        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };
}
