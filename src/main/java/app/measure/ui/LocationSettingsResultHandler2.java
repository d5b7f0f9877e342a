package app.measure.ui;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import apierror.ApiFailure;
import apierror.ResolvableFailure;
import app.editor.PointListLayout;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import location.SettingsResult;
import location.settings.FailureCallback;
import location.settings.SuccessCallback;

/**
 * Handles the location-settings check started by mode 8 of MeasureButtonListener.
 */
public final class LocationSettingsResultHandler2 implements FailureCallback, SuccessCallback {
    public final MeasureButtonListener host;

    public LocationSettingsResultHandler2(MeasureButtonListener host) {
        this.host = host;
    }

    @Override
    public void onFailure(Exception exception) {
        // Same status handling as LocationSettingsCallback2. Code 6 tries resolution, 8502 logs,
        // and other codes are ignored.
        int exceptionType = ((ApiFailure) exception).status.statusCode;
        String msg = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
        if (exceptionType != 6) {
            if (exceptionType != 8502) {
                return;
            }
        } else {
            msg = "Unable to execute request.";
            try {
                ((ResolvableFailure) exception).startResolution(this.host.activity);
                return;
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
        Log.e("GPS", msg);
    }

    @Override
    public void onSuccess(Object obj) {
        // Settings are satisfied, so edit mode is left. This reverses mode 9: the panel and
        // toolbar are hidden and the editor stops accepting edits and new points.
        SettingsResult result = (SettingsResult) obj;
        MeasureButtonListener host = this.host;
        GPSDistanceCalculatorActivity activity = host.activity;
        activity.editMode = false;
        activity.editPanel.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.VISIBLE);
        PointListLayout pointListLayout = activity.pointEditor;
        if (pointListLayout != null) {
            pointListLayout.setEditable(false);
            activity.pointEditor.setAddable(false);
        }
        activity.editToolbar.setVisibility(View.GONE);
    }
}
