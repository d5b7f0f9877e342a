/*
 * Callback hub for the map activity: it shows an edited marker's position, submits a task once the
 * map is ready, starts a location search from the search field's keyboard action, and reacts to a
 * location-settings failure. Every callback works only on the activity passed in at construction.
 */
package app.measure.ui;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import input.SearchActionCallback;
import keyboard.KeyboardActionMapper;
import location.settings.FailureListener;
import mapmodel.EditMarker;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;

public final class MapLocationCallbacks implements FailureListener, MapResultCallback, MapReadyCallback, SearchActionCallback {
    public final DistanceCalculatorMapActivity activity;

    public MapLocationCallbacks(DistanceCalculatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EditMarker marker) {
        activity.showPosition(marker.getPosition());
    }

    @Override
    public void onReady() {
        // A new MapTaskRunnable is built and handed to the activity every time onReady fires.
        MapTaskRunnable request = new MapTaskRunnable(17);

        int flag = DistanceCalculatorMapActivity.staticFlag;

        activity.submitRequest(request);
    }

    @Override
    public void onActionPerformed(int actionId) {
        // Only an action id that KeyboardActionMapper maps to 3 starts a search. After trimming, blank or
        // spaces-only text is ignored.
        if (KeyboardActionMapper.actionOf(actionId) == EditorInfo.IME_ACTION_SEARCH) {
            DistanceCalculatorMapActivity host = activity;
            // The field is read at action time and trimmed, so leading or trailing spaces never
            // reach the search.
            String s = host.searchField.getText().toString().trim();
            if (s == null || s.equals("")) {
                return;
            }
            // The search runs as a LocationSearchTask on the trimmed text, then the soft keyboard
            // is hidden from the focused view's window; for blank text neither happens.
            new LocationSearchTask(host, 2).execute(new String[]{s});
            ((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onFailure(Exception e) {
        String str;
        // 6: resolution required, 8502: settings cannot be changed
        int i = ((app.gms.exceptions.StatusException) e).status.statusCode;
        // e must be a StatusException. Code 6 goes on to a ResolvableException cast to start resolution, 8502 is only
        // logged, and any other code is dropped.
        if (i != 6) {
            if (i != 8502) {
                return;
            }
            Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
            return;
        }
        str = "Unable to execute request.";
        // A status-6 failure must be a ResolvableException; startResolution gets the activity to
        // launch the resolution from, and a SendIntentException from it is only logged.
        try {
            ((app.gms.exceptions.ResolvableException) e).startResolution(activity);
        } catch (IntentSender.SendIntentException unused) {
            Log.e("GPS", str);
        }
    }
}
