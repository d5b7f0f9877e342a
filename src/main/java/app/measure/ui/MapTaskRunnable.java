package app.measure.ui;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;

import app.map.stub.CameraUpdates;

/**
 * A job a map screen runs on its map (the screen sets host before it runs). Kind 4 centres the
 * Map screen on its last fix, when it has one; kind 17 the distance map screen, 28 the GPS
 * distance screen.
 */
public final class MapTaskRunnable implements Runnable {
    public final int kind;
    public Activity host;

    public MapTaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                Map map = (Map) host;
                if (map.currentLocation != null) {
                    LatLng fix = new LatLng(map.currentLocation.getLatitude(), map.currentLocation.getLongitude());
                    map.mapController.moveCamera(CameraUpdates.newLatLngZoom(fix, 16f));
                }
                break;
            }
            case 17: {
                DistanceCalculatorMapActivity screen = (DistanceCalculatorMapActivity) host;
                if (screen.currentLocation != null) {
                    LatLng fix = new LatLng(screen.currentLocation.getLatitude(), screen.currentLocation.getLongitude());
                    screen.map.moveCamera(CameraUpdates.newLatLngZoom(fix, 16f));
                }
                break;
            }
            case 28: {
                GPSDistanceCalculatorActivity screen = (GPSDistanceCalculatorActivity) host;
                if (screen.currentLocation != null) {
                    LatLng fix = new LatLng(screen.currentLocation.getLatitude(), screen.currentLocation.getLongitude());
                    screen.googleMap.moveCamera(CameraUpdates.newLatLngZoom(fix, 16f));
                }
                break;
            }
        }
    }
}
