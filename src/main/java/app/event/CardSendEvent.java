package app.event;

/**
 * A message was sent to a user, possibly with a chat card.
 */
public class CardSendEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
