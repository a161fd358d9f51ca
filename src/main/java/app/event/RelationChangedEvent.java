package app.event;

/**
 * The relation with the given user changed.
 */
public class RelationChangedEvent {
    private final String userId;

    public RelationChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
