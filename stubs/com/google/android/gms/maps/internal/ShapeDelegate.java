// Stand-in for the Play services maps service: one polyline or polygon (codes 1 remove, 3 set points, 4 get points).
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class ShapeDelegate extends ServiceBinder {
    private final GoogleMapDelegate map;
    private final boolean polygon;
    public List<LatLng> points;

    ShapeDelegate(GoogleMapDelegate map, boolean polygon, List<LatLng> points) {
        super(polygon ? "com.google.android.gms.maps.model.internal.IPolygonDelegate"
                : "com.google.android.gms.maps.model.internal.IPolylineDelegate");
        this.map = map;
        this.polygon = polygon;
        this.points = points;
    }

    /** A polygon's outline comes back closed: its first point is repeated at the end. */
    public List<LatLng> getPoints() {
        List<LatLng> copy = new ArrayList<>(points);
        if (polygon && !copy.isEmpty() && !copy.get(0).equals(copy.get(copy.size() - 1))) {
            copy.add(copy.get(0));
        }
        return copy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                map.shapes.remove(this);
                break;
            case 3:
                points = data.createTypedArrayList(LatLng.CREATOR);
                break;
            case 4:
                reply.writeNoException();
                reply.writeTypedList(getPoints());
                return true;
            // Every other call, such as width, colour or visibility, is refused with false here,
            // though real shapes accept it.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
