/*
 * The outcome of a skill check: a success flag and a message, both set once in the constructor.
 */
package app.event;

/**
 * Result of a skill (voice) check.
 */
public class SkillCheckEvent {
    private final boolean success;
    private final String message;

    public SkillCheckEvent(boolean success, String message) {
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
