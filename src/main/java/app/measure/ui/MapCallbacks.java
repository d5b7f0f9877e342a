/*
 * Routes four kinds of callbacks to one Map3 activity: a marker result, map readiness, a keyboard
 * action in the search field, and a failed location settings check. A search starts a
 * LocationSearchTask with the trimmed query and then hides the soft keyboard, and map readiness
 * posts a MapTaskRunnable through runMapTask.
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

import com.milalor.measuredistancemappro.Map3;

public final class MapCallbacks implements FailureListener, MapResultCallback, MapReadyCallback, SearchActionCallback {
    public final Map3 map;

    public MapCallbacks(Map3 map) {
        this.map = map;
    }

    @Override
    public void onResult(EditMarker result) {
        map.handleResult(result.getPosition());
    }

    @Override
    public void onReady() {
        int mapState = Map3.mapState;
        map.runMapTask(new MapTaskRunnable(14));
    }

    @Override
    public final void onActionPerformed(int actionCode) {
        // Only the search action is handled, and only when the trimmed query is non-empty; other
        // actions and an empty query leave the keyboard shown and start no search.
        if (KeyboardActionMapper.actionOf(actionCode) == EditorInfo.IME_ACTION_SEARCH) {
            Map3 activity = map;
            String query = activity.searchField.getText().toString().trim();
            if (query != null && !query.equals("")) {
                LocationSearchTask searchTask = new LocationSearchTask(activity, 1);
                searchTask.execute(new String[]{query});
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    public void onFailure(Exception e)
    {
        // 6: resolution required, 8502: settings change unavailable
        int statusCode = ((app.gms.exceptions.StatusException) e).status.statusCode;
        String message;
        // Status 6 tries to start the resolution on the activity and returns once it starts,
        // logging only when sending the intent fails; status 8502 logs the settings message; any
        // other status returns without logging.
        if (statusCode != 6) {
            if (statusCode != 8502) {
                return;
            }
            message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        } else {
            message = "Unable to execute request.";
            try {
                ((app.gms.exceptions.ResolvableException) e).startResolution(map);
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        Log.e("GPS", message);
    }
}
