/*
 * When the map-ready callback fires, asks a fresh LocationHelper for a fix and moves the owner's
 * camera to that latitude and longitude through CameraUpdates.newLatLng.
 */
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
public final class MyLocationButtonListener implements MapReadyCallback {
    public final PointListActivity owner;

    /**
     * The kind argument is accepted but not stored.
     */
    public MyLocationButtonListener(PointListActivity owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        LocationHelper helper = new LocationHelper(owner);
        // If there is no fix or the owner's map is still null, the camera is left alone and
        // nothing is dereferenced.
        if (helper.gotLocation && owner.googleMap != null) {
            owner.googleMap.moveCamera(CameraUpdates.newLatLng(new LatLng(helper.latitude, helper.longitude)));
        }
    }
}
