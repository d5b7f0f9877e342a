package attribution;

import android.net.Uri;
import android.view.InputEvent;

import j1.ResultFuture;

/**
 * Base for registrars that register an attribution source from a uri and an input event.
 */
public abstract class MeasurementRegistrar {
    public abstract ResultFuture registerSource(Uri uri, InputEvent inputEvent);
}
