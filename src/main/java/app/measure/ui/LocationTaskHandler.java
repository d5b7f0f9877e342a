/*
 * Listener whose behaviour is chosen by kind. As a status reader it takes code and resolvable from
 * a StatusEntry when kind is 17 and from a StatusItem otherwise, so the argument's type must match
 * kind or the cast throws. As a cancel callback it logs the same GPS message for every kind. As a
 * success listener it only casts the response to LocationSettingsResponse.
 */
package app.measure.ui;

import android.util.Log;

import entries.StatusEntry;
import items.StatusItem;
import location.LocationSettingsResponse;
import location.settings.CancelCallback;
import location.settings.SuccessListener;

import java.util.Collections;
import java.util.WeakHashMap;

public final class LocationTaskHandler implements StatusReader, CancelCallback, SuccessListener {
    /**
     * Fixed at construction. The no-argument constructor uses 20, which takes the StatusItem path.
     * MeasureButtonListener passes 1 for its cancel listener.
     */
    public final int kind;

    public LocationTaskHandler() {
        kind = 20;
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    /**
     * Returns the status code from whichever status type kind selects; see isResolvable for the
     * same split.
     */
    public int getCode(Object status) {
        switch (this.kind) {
            case 17:
                return ((StatusEntry) status).code;
            default:
                return ((StatusItem) status).code;
        }
    }

    public boolean isResolvable(Object status) {
        switch (this.kind) {
            case 17:
                return ((StatusEntry) status).resolvable;
            default:
                return ((StatusItem) status).resolvable;
        }
    }

    @Override
    public void onCanceled() {
        // Every branch writes the same log line, so kind has no visible effect on cancellation.
        switch (this.kind) {
            case 1:
                Log.e("GPS", "checkLocationSettings -> onCanceled");
                break;
            case 2:
                Log.e("GPS", "checkLocationSettings -> onCanceled");
                break;
            case 7:
                Log.e("GPS", "checkLocationSettings -> onCanceled");
                break;
            default:
                Log.e("GPS", "checkLocationSettings -> onCanceled");
                break;

        }
    }


    public LocationTaskHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        // In every branch a non-null response of another type throws ClassCastException. A null
        // response passes through.
        switch (this.kind) {
            case 3:
                LocationSettingsResponse result = (LocationSettingsResponse) response;
                return;
            case 8:
                LocationSettingsResponse result2 = (LocationSettingsResponse) response;
                return;
            default:
                LocationSettingsResponse result3 = (LocationSettingsResponse) response;
                return;

        }
    }
}
