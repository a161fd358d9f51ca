package app.event;

/**
 * Sending a message to a user finished.
 */
public class SendFinishEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
