/*
 * invoke ignores its scope and calls registerSource on the owner's manager with the Uri and the
 * input event stored at construction, then returns Unit. The completion argument is accepted but
 * not kept.
 */
package attribution;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The registerSource coroutine; completion is the caller's continuation, null as nothing suspends here.
 */
public final class ThreadHandler implements Function1 {
    private final MeasurementManager owner;
    private final Uri uri;
    private final InputEvent inputEvent;

    public ThreadHandler(MeasurementManager owner, Uri uri, InputEvent inputEvent, Object completion) {
        this.owner = owner;
        this.uri = uri;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object invoke(Object scope) {
        // The stored event is passed on as given, and may be null if the caller passed null.
        owner.manager.registerSource(uri, inputEvent);
        return Unit.INSTANCE;
    }
}
