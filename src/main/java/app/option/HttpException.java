/*
 * Carries an HTTP failure as an IOException together with its numeric status code. Every
 * constructor funnels into the three-argument one, which appends the code to the message, so the
 * code can be read both from getStatusCode and from the message text.
 */
package app.option;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {

    /** Unknown status code. */
    public static final int UNKNOWN = -1;

    private static final long serialVersionUID = 1L;

    /** The status code. */
    private final int statusCode;

    /** Returns the status code. */
    public int getStatusCode() {
        return statusCode;
    }

    @Deprecated
    public HttpException(String detailMessage) {
        this(detailMessage, UNKNOWN);
    }

    /**
     * Constructs a new exception with the specified status code and the default
     * message.
     *
     * @param statusCode
     *            The status code.
     */
    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    /**
     * Constructs a new exception with the specified detail message and status
     * code.
     *
     * @param detailMessage
     *            The detail message.
     * @param statusCode
     *            The status code.
     */
    public HttpException(String detailMessage, int statusCode) {
        this(detailMessage, statusCode, null);
    }

    /**
     * Constructs a new exception with the specified detail message, status code
     * and cause.
     *
     * @param detailMessage
     *            The detail message.
     * @param statusCode
     *            The status code.
     * @param throwable
     *            The cause.
     */
    public HttpException(String detailMessage, int statusCode, @Nullable Throwable throwable) {
        // For example, new HttpException(404) yields the message "Http request failed, status
        // code: 404".
        super(detailMessage + ", status code: " + statusCode, throwable);
        this.statusCode = statusCode;
    }

}
