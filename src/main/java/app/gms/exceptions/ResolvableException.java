/*
 * Adds startResolution, which launches the status's resolution intent from the given activity with
 * request code 0, so the outcome comes back to that activity.
 */
package app.gms.exceptions;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

/**
 * A failure that the user can mend: its status holds the screen (a PendingIntent) that does it.
 */
public class ResolvableException extends StatusException {
    public ResolvableException(Status status) {
        super(status);
    }

    public void startResolution(Activity activity) throws IntentSender.SendIntentException {
        // Throws SendIntentException if the intent sender can no longer be started.
        activity.startIntentSenderForResult(status.resolution.getIntentSender(), 0, null, 0, 0, 0);
    }
}
