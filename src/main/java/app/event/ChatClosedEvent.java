package app.event;

/**
 * The chat relation with a peer changed: true when it was established, false when removed.
 */
public class ChatClosedEvent {
    private final boolean related;

    public ChatClosedEvent(boolean related) {
        this.related = related;
    }

    public boolean isRelated() {
        return related;
    }
}
