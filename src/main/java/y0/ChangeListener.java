/*
 * Declares the one callback through which a call that could not run receives its failure status.
 */
package y0;

import com.google.android.gms.common.api.Status;

/**
 * Takes the outcome of a call that could not run.
 */
public interface ChangeListener {
    void setFailedResult(Status status);
}
