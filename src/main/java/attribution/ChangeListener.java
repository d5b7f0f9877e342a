/*
 * invoke ignores its scope argument, calls registerTrigger on the owner's manager with the stored
 * Uri and returns Unit. The completion argument is accepted but never stored.
 */
package attribution;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The registerTrigger coroutine; completion is the caller's continuation, null as nothing suspends here.
 */
public final class ChangeListener implements Function1 {
    private final MeasurementManager owner;
    private final Uri uri;

    public ChangeListener(MeasurementManager owner, Uri uri, Object completion) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public Object invoke(Object scope) {
        owner.manager.registerTrigger(uri);
        return Unit.INSTANCE;
    }
}
