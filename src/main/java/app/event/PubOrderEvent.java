package app.event;

/**
 * A pub order arrived from the given user.
 */
public class PubOrderEvent {
    private final String userId;

    public PubOrderEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
