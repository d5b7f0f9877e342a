/*
 * The one permission test for the screens: it compares the ContextCompat result for fine location
 * with PERMISSION_GRANTED and never asks the user.
 */
package app.measure.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether a screen holds the fine location permission.
 */
public final class PermissionChecker {
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
