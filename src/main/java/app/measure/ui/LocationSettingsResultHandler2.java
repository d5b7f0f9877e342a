/*
 * Listens to the location settings check started by MeasureButtonListener mode 8. On success it
 * ends point edit mode on the host's activity, undoing exactly what mode 9 turns on. editMode is
 * cleared, the edit panel and toolbar are hidden, the edit button is shown, and the point editor,
 * if present, is made neither editable nor addable. A failure follows the same status code rules
 * as LocationSettingsCallback2, but the resolution starts from the host's activity.
 */
package app.measure.ui;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import app.gms.exceptions.StatusException;
import app.gms.exceptions.ResolvableException;
import app.editor.PointListLayout;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import location.LocationSettingsResponse;
import location.settings.FailureListener;
import location.settings.SuccessListener;

public final class LocationSettingsResultHandler2 implements FailureListener, SuccessListener {
    public final MeasureButtonListener host;

    public LocationSettingsResultHandler2(MeasureButtonListener host) {
        this.host = host;
    }

    @Override
    public void onFailure(Exception exception) {
        // Any exception that is not a StatusException makes this cast throw. A status-6 exception
        // must also be a ResolvableException for the cast below to work.
        int exceptionType = ((StatusException) exception).status.statusCode;
        String msg = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        if (exceptionType != 6) {
            if (exceptionType != 8502) {
                return;
            }
        } else {
            msg = "Unable to execute request.";
            try {
                ((ResolvableException) exception).startResolution(this.host.activity);
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        Log.e("GPS", msg);
    }

    @Override
    public void onSuccess(Object obj) {
        // The response is cast but never read; only the fact of success drives the UI change. An
        // argument of another type throws here before any view changes.
        LocationSettingsResponse result = (LocationSettingsResponse) obj;
        MeasureButtonListener host = this.host;
        GPSDistanceCalculatorActivity activity = host.activity;
        activity.editMode = false;
        activity.editPanel.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.VISIBLE);
        PointListLayout pointListLayout = activity.pointEditor;
        // pointEditor may not exist yet. The panels and buttons are still updated in that case.
        if (pointListLayout != null) {
            pointListLayout.setEditable(false);
            activity.pointEditor.setAddable(false);
        }
        activity.editToolbar.setVisibility(View.GONE);
    }
}
