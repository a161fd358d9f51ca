/*
 * Holds a review outcome and its message, both fixed at construction. Nothing checks the message,
 * so it may be null.
 */
package app.event;

/**
 * Result of a certification review.
 */
public class CertificationResultEvent {
    private final boolean success;
    private final String message;

    public CertificationResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
