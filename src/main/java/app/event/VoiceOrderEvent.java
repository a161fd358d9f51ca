package app.event;

/**
 * A voice order arrived from the given user.
 */
public class VoiceOrderEvent {
    private final String userId;

    public VoiceOrderEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
