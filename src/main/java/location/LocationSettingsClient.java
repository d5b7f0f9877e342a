/*
 * Binds location settings checks to an activity, registering against LocationApis.API with
 * settings tied to that activity. checkLocationSettings enqueues a SettingsCheckCall on the
 * wrapped client, then attaches a status listener linking that call to a TaskResultSource through
 * a ResultConverter around a fresh LocationSettingsResponse, and returns the source's task so
 * callers observe the outcome asynchronously.
 */
package location;

import L0.SettingsCheckCall;

import location.settings.LocationSettingsTask;
import X0.TaskResultSource;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ResultConverter;
import com.google.android.gms.common.internal.StatusListener;
import com.google.android.gms.location.LocationSettingsRequest;

import app.measure.ui.LocationTaskHandler;

import y0.ApiClientWrapper;

public final class LocationSettingsClient extends x0.ServiceClient {
    public LocationSettingsClient(Activity activity) {
        super(activity, activity, LocationApis.API, null, createSettings(activity));
    }

    // Builds the client settings on the activity's main looper.
    private static x0.ClientSettings createSettings(Activity activity) {
        LocationTaskHandler handler = new LocationTaskHandler(19);
        Looper mainLooper = activity.getMainLooper();
        // A missing main looper fails here, before any ClientSettings object is created.
        Preconditions.checkNotNull(mainLooper, "Looper must not be null.");
        return new x0.ClientSettings(handler, mainLooper);
    }

    // Enqueues the settings check and exposes its result as a task.
    public final LocationSettingsTask checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        ApiClientWrapper client = this.client;
        SettingsCheckCall pendingTask = new SettingsCheckCall(client, locationSettingsRequest);
        client.enqueue(pendingTask);
        LocationSettingsResponse callback = new LocationSettingsResponse();
        ResultConverter holder = new ResultConverter(callback);
        TaskResultSource taskSource = new TaskResultSource();
        pendingTask.addStatusListener(new StatusListener(pendingTask, taskSource, holder));
        return taskSource.task;
    }
}
