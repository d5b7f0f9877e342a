/*
 * invoke ignores its scope and returns whatever the owner's manager gives for the measurement API
 * status. The completion argument is accepted but not stored.
 */
package attribution;

import kotlin.jvm.functions.Function1;

/**
 * The getStatus coroutine: its result is the API status; completion is null as nothing suspends here.
 */
public final class MeasurementStatusTask implements Function1 {
    private final MeasurementManager owner;

    public MeasurementStatusTask(MeasurementManager owner, Object completion) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object scope) {
        return owner.manager.getMeasurementApiStatus();
    }
}
