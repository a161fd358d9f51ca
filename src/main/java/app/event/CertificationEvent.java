/*
 * Carries a success flag and a message. The no-argument constructor leaves them false and null,
 * and there are no setters to change them later.
 */
package app.event;

/**
 * The face / card certification state changed.
 */
public class CertificationEvent {
    private boolean success;
    private String message;

    public CertificationEvent() {
    }

    public CertificationEvent(boolean success, String message) {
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
