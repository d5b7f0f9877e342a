/*
 * Sends polygon edits through DrawAction.send with a code and an argument. The handle keeps no
 * copy of the points.
 */
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

import mapdelegate.PolygonProxy;
import overlays.DrawAction;

import java.util.List;

/** A polygon on the map (it is a polygon despite the name): codes 1 remove, 3 set points, 4 get points. */
public final class EditPolyline {
    public final PolygonProxy delegate;

    public EditPolyline(PolygonProxy delegate) {
        this.delegate = delegate;
    }

    public void setPoints(List<LatLng> points) {
        DrawAction.send(delegate, 3, points);
    }

    public void remove() {
        // Removal carries no argument, hence null.
        DrawAction.send(delegate, 1, null);
    }
}
