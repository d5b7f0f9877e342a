// Stand-in for the Play services location-settings service: answers a settings check from Android's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsService {
    /** Success (0) when the GPS provider is on; else 6 (resolution required) with the location settings screen. */
    public static Status check(Context context, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Ignores the request, so only GPS counts; the real check weighs each request's priority.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return new Status(0, null);
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        return new Status(6, PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE));
    }
}
