/*
 * Receives the task's result as a plain Object, which may be null; implementers cast it.
 */
package location.settings;

/**
 * Told when a location task succeeds, with its result.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
