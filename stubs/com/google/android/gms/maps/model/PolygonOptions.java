// Stand-in for the Play services maps PolygonOptions.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no holes, z-index or visibility, unlike the real class.
 */
public final class PolygonOptions implements Parcelable {
    public List<LatLng> points = new ArrayList<>();
    public float strokeWidth = 10.0f;
    /** Stroke and fill colours, ARGB. */
    public int strokeColor = 0xFF000000;
    public int fillColor;
    /** Kept, not drawn. */
    public boolean geodesic;

    /** Adds the outline's vertices. */
    public PolygonOptions addAll(Iterable<LatLng> vertices) {
        for (LatLng p : vertices) {
            points.add(p);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeFloat(strokeWidth);
        out.writeInt(strokeColor);
        out.writeInt(fillColor);
        out.writeInt(geodesic ? 1 : 0);
    }

    public static final Creator<PolygonOptions> CREATOR = new Creator<PolygonOptions>() {
        public PolygonOptions createFromParcel(Parcel in) {
            PolygonOptions o = new PolygonOptions().addAll(in.createTypedArrayList(LatLng.CREATOR));
            o.strokeWidth = in.readFloat();
            o.strokeColor = in.readInt();
            o.fillColor = in.readInt();
            o.geodesic = in.readInt() != 0;
            return o;
        }

        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }
    };
}
