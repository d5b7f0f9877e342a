/*
 * Builds and shows the dialog in its constructor, then acts on the button the user picks. Only the
 * positive and negative buttons run code, and the negative one records a preference through the
 * activity's editor.
 */
package dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.milalor.measuredistancemappro.MainActivity;
import com.milalor.measuredistancemappro.R;

/**
 * Rating prompt of the main screen, shown as soon as it is built. "Rate" opens the store page with
 * request 301, and MainActivity shows the prompt again on return; "Already rated" stores IS_RATE,
 * which stops the prompt; "Later" only closes it.
 */
public final class RateDialog implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateDialog(MainActivity activity) {
        this.activity = activity;
        // show() runs in the constructor, so creating a RateDialog displays it at once. This
        // instance is the click handler for all three buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, this)
                .setNegativeButton(R.string.rate_done, this)
                .setNeutralButton(R.string.rate_later, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A market: URI for this app's own package; it only resolves when an app that handles
            // market links is installed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                // startActivityForResult, not startActivity, so the activity gets request 301 back
                // when the store screen closes.
                activity.startActivityForResult(intent, 301);
            } catch (ActivityNotFoundException notFound) {
                // No app handled the intent; the user gets a short toast and nothing is stored.
                Toast.makeText(activity, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // commit writes synchronously. The neutral button matches neither branch, so "Later"
            // stores nothing and leaves the prompt enabled.
            activity.prefsEditor.putBoolean("IS_RATE", true).commit();
        }
    }
}
