package app.event;

/**
 * A user replied to a word summon.
 */
public class WordReplyEvent {
    private final String userId;

    public WordReplyEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
