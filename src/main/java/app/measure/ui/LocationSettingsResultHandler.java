/*
 * Receives the outcome of the location settings check started by AreaModeClickListener mode 8:
 * success leaves edit mode, and failure is resolved or logged through the owning listener's
 * activity.
 */
package app.measure.ui;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import app.gms.exceptions.ResolvableException;
import app.gms.exceptions.StatusException;
import location.LocationSettingsResponse;
import location.settings.FailureListener;
import location.settings.SuccessListener;

/**
 * Handles the result of the location settings check started by {@link AreaModeClickListener}.
 */
public final class LocationSettingsResultHandler
        implements FailureListener, SuccessListener {

    public final AreaModeClickListener owner;

    public LocationSettingsResultHandler(AreaModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Same cases as LocationSettingsCallback.onFailure: input that is not a StatusException
        // fails the cast, code 6 starts resolution from owner.activity, and 8502 is logged.
        switch (((StatusException) e).status.statusCode) {
            case 6:
                try {
                    ((ResolvableException) e).startResolution(owner.activity);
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

    @Override
    public void onSuccess(Object t) {
        LocationSettingsResponse response = (LocationSettingsResponse) t;
        // Reverses AreaModeClickListener mode 9: clears editMode, makes any editor neither
        // editable nor addable, hides save and cancel and shows edit.
        owner.activity.editMode = false;
        if (owner.activity.editor != null) {
            owner.activity.editor.setEditable(false);
            owner.activity.editor.setAddable(false);
        }
        owner.activity.saveButton.setVisibility(View.GONE);
        owner.activity.editButton.setVisibility(View.VISIBLE);
        owner.activity.cancelButton.setVisibility(View.GONE);
    }
}
