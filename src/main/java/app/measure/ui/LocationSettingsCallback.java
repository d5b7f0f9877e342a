/*
 * Routes three kinds of callbacks to the area activity: an editor result becomes onEditorResult
 * with the marker's position, a ready signal becomes handleStatus with a MapTaskRunnable built
 * with code 22, and a settings failure is resolved or logged. The failure logic matches
 * LocationSettingsResultHandler, except that resolution starts from the activity held here.
 */
package app.measure.ui;

import android.content.IntentSender;
import android.util.Log;

import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;

import mapmodel.EditMarker;
import app.gms.exceptions.ResolvableException;
import app.gms.exceptions.StatusException;
import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import location.settings.FailureListener;

/**
 * Forwards location settings failures and the other callbacks to
 * {@link GPSAreaCalcualtorActivity}.
 */
public final class LocationSettingsCallback implements FailureListener,
                                                        MapResultCallback,
                                                        MapReadyCallback {

    public final GPSAreaCalcualtorActivity activity;

    public LocationSettingsCallback(GPSAreaCalcualtorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EditMarker marker) {
        activity.onEditorResult(marker.getPosition());
    }

    @Override
    public void onReady() {
        MapTaskRunnable status = new MapTaskRunnable(22);
        activity.handleStatus(status);
    }

    @Override
    public void onFailure(Exception e) {
        // The exception must be a StatusException. Code 6 also requires a ResolvableException,
        // whose resolution starts with the activity as host; 8502 is only logged, and other codes
        // are ignored.
        switch (((StatusException) e).status.statusCode) {
            case 6:
                try {
                    ((ResolvableException) e).startResolution(activity);
                } catch (IntentSender.SendIntentException sie) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
            default:
                break;
        }
    }
}
