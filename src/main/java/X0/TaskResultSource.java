/*
 * Wraps a LocationSettingsTask so producers complete it with one of two calls; each passes null
 * for whichever of result or exception is absent.
 */
package X0;

import location.settings.LocationSettingsTask;

/**
 * Completes its task once, with a result or with an exception.
 */
public final class TaskResultSource {
    public final LocationSettingsTask task = new LocationSettingsTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
