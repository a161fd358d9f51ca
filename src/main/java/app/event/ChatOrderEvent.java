package app.event;

/**
 * A chat order arrived from the given user.
 */
public class ChatOrderEvent {
    private final String userId;

    public ChatOrderEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
