/*
 * Builds CameraUpdate values from a target, a zoom and a step. newLatLng and zoomIn use NaN zoom,
 * zoomIn uses a null target, and every step is 0 except zoomIn's 1.
 */
package app.map.stub;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;

/** Camera moves for MapWrapper.moveCamera and animateCamera. */
public final class CameraUpdates {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN, 0.0f);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0.0f);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, Float.NaN, 1.0f);
    }
}
