/*
 * Abstract contract for registering an attribution source URI together with an input event.
 */
package attribution;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class MeasurementRegistrar {
    public abstract ListenableFuture registerSource(Uri uri, InputEvent inputEvent);
}
