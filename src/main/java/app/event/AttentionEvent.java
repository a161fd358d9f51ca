package app.event;

/**
 * A user started following the current user.
 */
public class AttentionEvent {
    private final String userId;

    public AttentionEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
