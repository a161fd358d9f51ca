package app.event;

/**
 * A user replied to a pub summon.
 */
public class PubReplyEvent {
    private final String userId;

    public PubReplyEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
