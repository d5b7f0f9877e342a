/*
 * Drives one map polyline through its binder. Both update and remove go through send, which builds
 * a request, appends the points when given and recycles the reply without reading it.
 */
package overlays;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import binder.BaseProxy;
import binders.PolylineBinder;

import java.util.List;

/** A polyline on the map: codes 1 remove, 3 set points, 4 get points. */
public final class DrawAction {
    public final PolylineBinder binder;

    public DrawAction(PolylineBinder binder) {
        this.binder = binder;
    }

    public static void send(BaseProxy proxy, int code, List<LatLng> points) {
        Parcel data = proxy.obtainRequest();
        // A null list writes nothing, so remove sends a request with no payload.
        if (points != null) {
            data.writeTypedList(points);
        }
        proxy.call(code, data).recycle();
    }

    public void update(List<LatLng> points) {
        send(binder, 3, points);
    }

    public void remove() {
        send(binder, 1, null);
    }
}
