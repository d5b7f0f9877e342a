/*
 * Callback for the measuring activity with three roles. A map marker result is passed on to
 * handleMarkerPosition with the marker's position. A map-ready signal posts a MapTaskRunnable
 * built with 28 through updateStatus. A failed location settings check is handled by its status
 * code: 6 tries to start the exception's resolution from the activity, and 8502 is logged under
 * the GPS tag. A resolution that cannot be sent is also logged, and any other code is ignored.
 */
package app.measure.ui;

import android.content.IntentSender;
import android.util.Log;

import app.gms.exceptions.StatusException;
import app.gms.exceptions.ResolvableException;
import mapmodel.EditMarker;
import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import location.settings.FailureListener;

public final class LocationSettingsCallback2 implements FailureListener, MapResultCallback, MapReadyCallback {
    public final GPSDistanceCalculatorActivity activity;

    public LocationSettingsCallback2(GPSDistanceCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EditMarker editMarker) {
        this.activity.handleMarkerPosition(editMarker.getPosition());
    }

    @Override
    public void onReady() {
        GPSDistanceCalculatorActivity activity = this.activity;
        MapTaskRunnable locationStatus = new MapTaskRunnable(28);
        activity.updateStatus(locationStatus);
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception must be a StatusException, otherwise the cast throws.
        int exceptionType = ((StatusException) exception).status.statusCode;
        // This message is logged only for status 8502. Status 6 replaces it before trying
        // resolution, so the log line shows which path failed.
        String msg = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        // Both checks fail only for codes other than 6 and 8502, which return without logging.
        if (exceptionType != 6) {
            if (exceptionType != 8502) {

                return;
            }
        } else {
            msg = "Unable to execute request.";
            try {
                ((ResolvableException) exception).startResolution(this.activity);
                // Returning here skips the log once the resolution intent has been sent. Only a
                // SendIntentException falls through to logging.
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        Log.e("GPS", msg);
    }
}
