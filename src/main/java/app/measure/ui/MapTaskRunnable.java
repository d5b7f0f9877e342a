/*
 * A kind number chooses the screen class and which of its map fields to use. run casts host to
 * that class, reads its currentLocation and passes both to centre, which moves the camera to the
 * fix at zoom 16. host must be non-null and of the matching class, or run fails with a
 * NullPointerException or ClassCastException. Kinds not listed make run do nothing.
 */
package app.measure.ui;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;

import app.map.stub.CameraUpdates;
import mapwrapper.MapWrapper;

/**
 * A job a map screen runs on its map (the screen sets host before it runs). Kinds 4 (Map), 9
 * (Map2), 14 (Map3), 17 (the distance map screen), 22 (the GPS area screen) and 28 (the GPS
 * distance screen) centre the screen on its last fix, when it has one.
 */
public final class MapTaskRunnable implements Runnable {
    public final int kind;
    /**
     * Not final and not set in the constructor, so it is assigned after construction.
     */
    public Activity host;

    public MapTaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each screen names its map field differently: Map and Map2 use mapController, the GPS
        // screens googleMap, and the others map.
        switch (kind) {
            case 4:
                centre(((Map) host).currentLocation, ((Map) host).mapController);
                break;
            case 9:
                centre(((Map2) host).currentLocation, ((Map2) host).mapController);
                break;
            case 14:
                centre(((Map3) host).currentLocation, ((Map3) host).map);
                break;
            case 17:
                centre(((DistanceCalculatorMapActivity) host).currentLocation, ((DistanceCalculatorMapActivity) host).map);
                break;
            case 22:
                centre(((GPSAreaCalcualtorActivity) host).currentLocation, ((GPSAreaCalcualtorActivity) host).googleMap);
                break;
            case 28:
                centre(((GPSDistanceCalculatorActivity) host).currentLocation, ((GPSDistanceCalculatorActivity) host).googleMap);
                break;
        }
    }

    private static void centre(Location fix, MapWrapper map) {
        // With no fix yet, the camera stays where it was.
        if (fix != null) {
            // For a fix at latitude 48.85 and longitude 2.35, the update has target 48.85,2.35 and
            // zoom 16, with step 0.
            map.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(fix.getLatitude(), fix.getLongitude()), 16f));
        }
    }
}
