package app.event;

/**
 * A profile field changed: action 1 avatar, 2 name, 100 avatar frame; value is the new value.
 */
public class AvatarUpdateEvent {
    private final int action;
    private final String value;

    public AvatarUpdateEvent(int action, String value) {
        this.action = action;
        this.value = value;
    }

    public int getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
