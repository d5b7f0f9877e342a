/*
 * Each conversion is one call through ask, which writes the optional argument, sends the code and
 * reads back one typed result with the given creator. Code 1 turns a Point into a LatLng, code 2
 * turns a LatLng into a Point, and code 3 takes no argument and returns the VisibleRegion.
 */
package mapwrapper;

import android.graphics.Point;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import binder.BaseProxy;
import mapbinder.ParcelUtil;

/** Converts between map coordinates and the map view's pixels (IProjectionDelegate codes 1-3). */
public final class Projection extends BaseProxy {
    public Projection(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IProjectionDelegate", 2);
    }

    private Object ask(int code, Parcelable value, Parcelable.Creator answer) {
        Parcel data = obtainRequest();
        // A null value writes nothing at all, not even the 0 prefix, so getVisibleRegion sends an
        // empty request; a null point or position passed to the public methods is sent the same
        // way.
        if (value != null) {
            ParcelUtil.writeTyped(data, value);
        }
        Parcel reply = call(code, data);
        // The reply's prefix decides the result: 0 gives null, and 1 has the creator build the
        // object from the fields that follow.
        Object result = ParcelUtil.readTyped(reply, answer);
        reply.recycle();
        return result;
    }

    public LatLng fromScreenLocation(Point point) {
        return (LatLng) ask(1, point, LatLng.CREATOR);
    }

    public Point toScreenLocation(LatLng position) {
        return (Point) ask(2, position, Point.CREATOR);
    }

    public VisibleRegion getVisibleRegion() {
        return (VisibleRegion) ask(3, null, VisibleRegion.CREATOR);
    }
}
