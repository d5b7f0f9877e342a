/*
 * A single-method callback with no arguments; the handler learns nothing about the task.
 */
package location.settings;

/**
 * Told when a location task is canceled.
 */
public interface CancelCallback {
    void onCanceled();
}
