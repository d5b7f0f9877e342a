// Stand-in for the Play services maps PolygonOptions, with the short names the project's code uses.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions implements Parcelable {
    public List<LatLng> points = new ArrayList<>();
    /** c stroke width, d stroke colour, e fill colour (ARGB), h a flag the project sets (kept, not drawn). */
    public float c = 10.0f;
    public int d = 0xFF000000;
    public int e;
    public boolean h;

    /** Adds the outline's vertices. */
    public PolygonOptions b(Iterable<LatLng> vertices) {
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
        out.writeFloat(c);
        out.writeInt(d);
        out.writeInt(e);
        out.writeInt(h ? 1 : 0);
    }

    public static final Creator<PolygonOptions> CREATOR = new Creator<PolygonOptions>() {
        public PolygonOptions createFromParcel(Parcel in) {
            PolygonOptions o = new PolygonOptions().b(in.createTypedArrayList(LatLng.CREATOR));
            o.c = in.readFloat();
            o.d = in.readInt();
            o.e = in.readInt();
            o.h = in.readInt() != 0;
            return o;
        }

        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }
    };
}
