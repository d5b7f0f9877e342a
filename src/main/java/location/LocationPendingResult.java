/*
 * Base for pending location API calls: the constructor rejects a null client before
 * BasePendingResult receives it, then captures LocationApis.API and its client key. Subclasses
 * implement execute, which runs the call on a connection and may throw RemoteException;
 * setFailedResult completes the result with a failure built from a status that must not be a
 * success code.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;

import x0.ApiClient;

import y0.ChangeListener;

public abstract class LocationPendingResult extends BasePendingResult implements ChangeListener {
    public final x0.ApiClientKey clientKey;
    public final x0.ServiceApi api;

    public LocationPendingResult(ApiClient googleApiClient) {
        super(checkClient(googleApiClient));
        x0.ServiceApi api = LocationApis.API;
        Preconditions.checkNotNull(api, "Api must not be null");
        // Key and API are read from the same LocationApis.API instance, so they always match each
        // other.
        this.clientKey = api.clientKey;
        this.api = api;
    }

    // The client is checked before the superclass sees it.
    private static ApiClient checkClient(ApiClient googleApiClient) {
        Preconditions.checkNotNull(googleApiClient, "GoogleApiClient must not be null");
        return googleApiClient;
    }

    public final void setFailedResult(Status status) {
        // The condition holds only when status code is above zero, so a code of 0 fails it.
        Preconditions.checkState(!(status.statusCode <= 0), "Failed result must not be success");
        setResult(createFailedResult(status));
    }

    public abstract void execute(x0.ApiConnection connection) throws RemoteException;
}
