/*
 * Single adapter that routes map and input callbacks to the Map activity. Picked marker results
 * and raw LatLng taps both end in map.addPoint. Map readiness schedules a MapTaskRunnable with tag
 * 4 through map.runTask. The keyboard search action starts a LocationSearchTask, and
 * location-settings failures are either resolved from the map activity or logged.
 */
package app.measure.ui;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.gms.exceptions.ResolvableException;
import app.gms.exceptions.StatusException;
import app.map.stub.LatLngListener;
import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import input.SearchActionCallback;
import keyboard.KeyboardActionMapper;
import mapmodel.EditMarker;
import location.settings.FailureListener;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.Map;

public final class MapEventListener implements FailureListener, MapResultCallback, MapReadyCallback, LatLngListener, SearchActionCallback {

    public final Map map;
    public MapEventListener(Map host) {
        this.map = host;
    }
    @Override
    public void onResult(EditMarker editMarker) {
        // Adds the marker's position as a new measured point, the same path that onLatLng takes.
        map.addPoint(editMarker.getPosition());
    }

    @Override
    public void onReady() {
        map.runTask(new MapTaskRunnable(4));
    }


    @Override
    public void onActionPerformed(int actionId) {
        // Only the search action from the mapper starts a search. A query that is blank after
        // trimming is ignored and the keyboard stays open.
        if (KeyboardActionMapper.actionOf(actionId) == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager manager;
            // The query is read from the search field at the moment the action fires, so later
            // edits do not affect this search.
            String query = map.searchInput.getText().toString().trim();
            if (query != null && !query.equals("")) {
                // The task gets the trimmed query as its only argument, with tag 3. The keyboard
                // is hidden only after the task has started.
                LocationSearchTask task = new LocationSearchTask(map, 3);
                task.execute(new String[]{query});
                manager = (InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(map.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public void onLatLng(LatLng latLng) {
        map.addPoint(latLng);
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception must be a StatusException. Its status code picks the branch, and codes
        // other than the two handled ones are dropped without logging.
        int ResultCode = ((StatusException) exception).status.statusCode;
        switch (ResultCode) {
            case 6:
                // The location settings can be fixed by asking the user
                try {
                    ResolvableException result = (ResolvableException) exception;
                    // The map activity launches the resolution. If the intent cannot be sent, only
                    // a log line remains.
                    result.startResolution(map);
                } catch (IntentSender.SendIntentException sie) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
        }
    }

}
