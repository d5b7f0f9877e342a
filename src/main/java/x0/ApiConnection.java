/*
 * Runs location-settings checks against the location settings service, using the context it was
 * created with. ApiClientWrapper builds one of these per client and passes it to each queued call.
 */
package x0;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsService;

/**
 * The connection to the location service that a pending call runs on.
 */
public final class ApiConnection {
    private final Context context;

    public ApiConnection(Context context) {
        this.context = context;
    }

    public Status checkLocationSettings(LocationSettingsRequest request) {
        return LocationSettingsService.check(context, request);
    }
}
