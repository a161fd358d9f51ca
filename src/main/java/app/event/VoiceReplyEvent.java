package app.event;

/**
 * A user replied to a voice summon.
 */
public class VoiceReplyEvent {
    private final String userId;

    public VoiceReplyEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
