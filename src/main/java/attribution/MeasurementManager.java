package attribution;

import E1.ParamChecks;

import G0.BitmapDescriptors;

import L1.CoroutineBuilders;
import L1.DispatcherHolder;

import android.net.Uri;
import android.view.InputEvent;

import j1.ResultFuture;

/**
 * Registrar that runs each request as a coroutine on the default dispatcher and hands it back as a
 * future.
 */
public final class MeasurementManager extends MeasurementRegistrar {
    public final E0.MeasurementService manager;

    public MeasurementManager(S.MeasurementClient client) {
        this.manager = client;
    }

    @Override
    public ResultFuture registerSource(Uri uri, InputEvent inputEvent) {
        // Arguments are checked before any coroutine starts, so a bad argument fails at the call
        // rather than inside the future.
        ParamChecks.checkParameter(uri, "attributionSource");
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new ThreadHandler(this, uri, inputEvent, null)));
    }

    public ResultFuture deleteRecords(S.RecordDeletionRequest deletionRequest) {
        ParamChecks.checkParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ResultFuture getStatus() {
        // Takes no argument, so the status query goes straight onto the default dispatcher.
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new MeasurementStatusTask(this, null)));
    }

    public ResultFuture registerTrigger(Uri uri) {
        ParamChecks.checkParameter(uri, "trigger");
        return BitmapDescriptors.asFuture(CoroutineBuilders.async(CoroutineBuilders.scopeOf(DispatcherHolder.defaultDispatcher), new ChangeListener(this, uri, null)));
    }

    public ResultFuture registerWebSource(S.WebSourceRequest request) {
        ParamChecks.checkParameter(request, "request");
        throw null;
    }

    public ResultFuture registerWebTrigger(S.WebTriggerRequest request) {
        ParamChecks.checkParameter(request, "request");
        throw null;
    }
}
