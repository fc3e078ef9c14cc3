/*
 * An IOException that appends the status code to its message, e.g. "Timeout" with 504 reads
 * "Timeout, status code: 504".
 */
package image;

import java.io.IOException;

public final class StatusCodeException extends IOException {

    private static final long serialVersionUID = 1;

    private final int statusCode;

    public StatusCodeException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }
}
