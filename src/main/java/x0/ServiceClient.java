/*
 * Creates, at construction, the wrapper that queues its calls on the settings' looper. settings
 * must not be null, because its looper is read at once.
 */
package x0;

import android.app.Activity;
import android.content.Context;

import y0.ApiClientWrapper;

/**
 * Base of the clients of a Play services API; its calls go through {@link #client}.
 */
public class ServiceClient {
    public final ApiClientWrapper client;

    public ServiceClient(Context context, Activity activity, ServiceApi api, Object options, ClientSettings settings) {
        this.client = new ApiClientWrapper(context, settings.looper);
    }
}
