package A0;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.PointListActivity;

import app.map.stub.CameraUpdates;
import app.map.stub.MapReadyCallback;
import gps.LocationHelper;

/**
 * The point list map's my-location button (PointListActivity, kind 29): centres the map on the
 * current fix, as the screen does when its map gets ready.
 */
public final class b_2 implements MapReadyCallback {
    public final Object owner;

    public b_2(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        PointListActivity activity = (PointListActivity) owner;
        LocationHelper helper = new LocationHelper(activity);
        if (helper.gotLocation && activity.googleMap != null) {
            activity.googleMap.moveCamera(CameraUpdates.newLatLng(new LatLng(helper.latitude, helper.longitude)));
        }
    }
}
