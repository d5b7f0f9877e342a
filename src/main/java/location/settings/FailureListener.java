/*
 * LocationSettingsTask calls it on the listener's executor when the check ends with an exception.
 */
package location.settings;

/**
 * Told when a location task fails; the exception carries the task's status.
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
