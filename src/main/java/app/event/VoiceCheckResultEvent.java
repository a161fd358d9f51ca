/*
 * A voice-review result: a success flag plus a message, fixed at construction with no setters, so
 * every receiver reads the same values.
 */
package app.event;

/**
 * Result of a voice check review.
 */
public class VoiceCheckResultEvent {
    private final boolean success;
    private final String message;

    public VoiceCheckResultEvent(boolean success, String message) {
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
