/*
 * The message is the status code as text, so code 6 gives "6"; the full status stays in the field.
 */
package app.gms.exceptions;

import com.google.android.gms.common.api.Status;

/**
 * A failed location task, with the status that the service answered.
 */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.statusCode + "");
        this.status = status;
    }
}
