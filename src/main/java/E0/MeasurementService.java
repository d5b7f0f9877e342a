/*
 * Callers use this abstract contract without touching the platform API; MeasurementClient fills it
 * in by waiting on each platform callback.
 */
package E0;

import android.net.Uri;
import android.view.InputEvent;

/**
 * The attribution measurement calls; each returns once the service has answered.
 */
public abstract class MeasurementService {
    public abstract void registerSource(Uri attributionSource, InputEvent inputEvent);

    public abstract int getMeasurementApiStatus();

    public abstract void registerTrigger(Uri trigger);
}
