/*
 * Queues each location call onto the client's looper thread through a Handler and runs it there
 * against one shared ApiConnection. A RemoteException from the call is turned into a failed status
 * on that call instead of being thrown.
 */
package y0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import location.LocationPendingResult;
import x0.ApiClient;
import x0.ApiConnection;

/**
 * The client of a service client: runs each enqueued call on the client's looper.
 */
public final class ApiClientWrapper extends ApiClient {
    private final Handler handler;
    private final ApiConnection connection;

    public ApiClientWrapper(Context context, Looper looper) {
        this.handler = new Handler(looper);
        this.connection = new ApiConnection(context);
    }

    public void enqueue(LocationPendingResult call) {
        // The call runs later on the looper's thread, not on the caller's. If the looper has quit,
        // post drops the call and it never runs.
        handler.post(() -> {
            try {
                call.execute(connection);
            } catch (RemoteException e) {
                // 8 is the internal-error status.
                call.setFailedResult(new Status(8, null));
            }
        });
    }
}
