/*
 * A pending result that, when run on an ApiConnection, asks that connection to check the stored
 * LocationSettingsRequest and posts the answer as its result.
 */
package L0;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;

import location.LocationPendingResult;
import x0.ApiConnection;
import y0.ApiClientWrapper;

/**
 * The call that checks the location settings against one request.
 */
public final class SettingsCheckCall extends LocationPendingResult {
    private final LocationSettingsRequest request;

    public SettingsCheckCall(ApiClientWrapper client, LocationSettingsRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    public void execute(ApiConnection connection) {
        // The connection's answer is passed straight to setResult, with no transformation.
        setResult(connection.checkLocationSettings(request));
    }

    @Override
    public Status createFailedResult(Status status) {
        return status;
    }
}
