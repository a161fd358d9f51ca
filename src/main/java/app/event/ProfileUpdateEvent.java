package app.event;

/**
 * A profile value was updated (e.g. the avatar url); action tells which.
 */
public class ProfileUpdateEvent {
    private final String value;
    private final int action;

    public ProfileUpdateEvent(String value, int action) {
        this.value = value;
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public int getAction() {
        return action;
    }
}
