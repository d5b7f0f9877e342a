/*
 * execute is called with the search text. doInBackground asks the Geocoder for at most one match
 * off the main thread, and onPostExecute, on the main thread, moves the matching screen's map to
 * that place at zoom 16. A failure and an empty result both end as null, which leaves the map
 * where it is. index chooses the activity class and map field, so it must match the activity
 * passed in.
 */
package app.measure.ui;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;

import java.io.IOException;
import java.util.List;

import app.map.stub.CameraUpdates;

/**
 * Looks a place name up with Android's Geocoder in the background and moves the screen's map to
 * the first place found. Index 3 is the Map screen, 2 the distance map screen, 1 the Map3
 * screen, 0 Map2.
 */
public final class LocationSearchTask extends AsyncTask<String, Void, Address> {
    public final Activity activity;
    public final int index;

    public LocationSearchTask(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    protected Address doInBackground(String... query) {
        try {
            // At least one string must be passed to execute, and only the first is searched.
            List<Address> found = new Geocoder(activity).getFromLocationName(query[0], 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Address address) {
        if (address == null) {
            return;
        }
        LatLng place = new LatLng(address.getLatitude(), address.getLongitude());
        // An index outside 0 to 3 finds a place but moves no map.
        switch (index) {
            // Map2 and Map expose their map as mapController, the other screens as map.
            case 0:
                ((Map2) activity).mapController.moveCamera(CameraUpdates.newLatLngZoom(place, 16f));
                break;
            case 1:
                ((Map3) activity).map.moveCamera(CameraUpdates.newLatLngZoom(place, 16f));
                break;
            case 2:
                ((DistanceCalculatorMapActivity) activity).map.moveCamera(CameraUpdates.newLatLngZoom(place, 16f));
                break;
            case 3:
                ((Map) activity).mapController.moveCamera(CameraUpdates.newLatLngZoom(place, 16f));
                break;
        }
    }
}
