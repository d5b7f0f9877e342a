/*
 * Routes Map2's callbacks through one object. A marker result or a raw LatLng both end in
 * map.selectLocation, and a ready signal queues MapTaskRunnable(9) through map.runMapTask. The
 * keyboard search action starts a LocationSearchTask on the trimmed query and hides the keyboard.
 * Location-settings failures either start the platform's resolution flow or are logged under the
 * "GPS" tag. The handler keeps no state of its own: everything it reads or changes lives on the
 * Map2 instance given to the constructor.
 */
package app.measure.ui;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.map.stub.LatLngListener;
import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.Map2;
import app.gms.exceptions.ResolvableException;
import app.gms.exceptions.StatusException;
import input.SearchActionCallback;
import keyboard.KeyboardActionMapper;
import mapmodel.EditMarker;
import location.settings.FailureListener;

public final class MapEventHandler implements FailureListener, MapResultCallback, MapReadyCallback, LatLngListener, SearchActionCallback {
    public final Map2 map;

    public MapEventHandler(Map2 map) {
        this.map = map;
    }

    @Override
    public void onResult(EditMarker marker) {
        // Marker results and onLatLng share selectLocation, so both paths select a point the same
        // way.
        map.selectLocation(marker.getPosition());
    }

    @Override
    public void onReady() {
        MapTaskRunnable task = new MapTaskRunnable(9);
        int initFlag = Map2.initFlag;
        map.runMapTask(task);
    }

    @Override
    public void onActionPerformed(int actionId) {
        actionId = KeyboardActionMapper.actionOf(actionId);
        // Only the search action, after KeyboardActionMapper has mapped the id, starts a search;
        // other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming turns a query of only spaces into an empty string, which starts no search.
            // A query of "  Paris " is sent as "Paris".
            String query = map.searchInput.getText().toString().trim();
            if (query != null && !query.equals("")) {
                LocationSearchTask task = new LocationSearchTask(map, 0);
                // The task gets a one-element array holding the query. The keyboard is then hidden
                // using the focused view's window token.
                task.execute(new String[]{query});
                ((InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(map.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onLatLng(LatLng latLng) {
        map.selectLocation(latLng);
    }

    @Override
    public void onFailure(Exception e) {
        // Failures delivered here must be StatusException, and for status 6 also
        // ResolvableException, or the casts throw ClassCastException.
        StatusException apiException = (StatusException) e;
        int statusCode = apiException.status.statusCode;
        String message;
        switch (statusCode) {
            case 6: { // resolution required
                message = "Unable to execute request.";
                // When startResolution succeeds the method returns without logging. Only a
                // SendIntentException falls through to the log below.
                try {
                    ResolvableException resolvableException = (ResolvableException) e;
                    resolvableException.startResolution(map);
                    return;
                } catch (IntentSender.SendIntentException sendIntentException) {
                    message = "Unable to execute request.";
                }
                break;
            }
            case 8502: { // settings change unavailable
                message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                break;
            }
            // Any other status code returns without logging anything.
            default:
                return;
        }
        Log.e("GPS", message);
    }
}
