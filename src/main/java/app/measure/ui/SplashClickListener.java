/*
 * Handles two splash-screen buttons chosen by index: index 0 opens a fixed web link in an external
 * viewer, and any other index continues to the main screen once location permission allows it.
 */
package app.measure.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.milalor.measuredistancemappro.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int index;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://info.example/31"));
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            default:
                // Below Android 6.0 the permission check is skipped; otherwise openMainActivity
                // runs only if checkLocationPermission returns true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkLocationPermission()) {
                    activity.openMainActivity();
                }
                break;
        }
    }
}
