/*
 * Exposes measurement calls as ListenableFutures. registerSource, getStatus and registerTrigger
 * each start an async task on the default dispatcher's scope, handing the task this manager plus
 * the call's arguments, and convert the deferred result with BitmapDescriptors.asFuture so the
 * caller gets a future right away while the work runs elsewhere.
 */
package attribution;

import kotlin.jvm.internal.Intrinsics;

import G0.BitmapDescriptors;

import L1.CoroutineBuilders;
import L1.DispatcherHolder;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

public final class MeasurementManager extends MeasurementRegistrar {
    /**
     * Set once by the constructor from the client passed in.
     */
    public final E0.MeasurementService manager;

    public MeasurementManager(S.MeasurementClient client) {
        this.manager = client;
    }

    @Override
    public ListenableFuture registerSource(Uri uri, InputEvent inputEvent) {
        // A null URI fails immediately, reported under the parameter name attributionSource,
        // before any task is started.
        Intrinsics.checkNotNullParameter(uri, "attributionSource");
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new ThreadHandler(this, uri, inputEvent, null)));
    }

    public ListenableFuture deleteRecords(S.RecordDeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ListenableFuture getStatus() {
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new MeasurementStatusTask(this, null)));
    }

    public ListenableFuture registerTrigger(Uri uri) {
        // A null trigger URI is rejected before the async task is created.
        Intrinsics.checkNotNullParameter(uri, "trigger");
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new ChangeListener(this, uri, null)));
    }

    public ListenableFuture registerWebSource(S.WebSourceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    public ListenableFuture registerWebTrigger(S.WebTriggerRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }
}
