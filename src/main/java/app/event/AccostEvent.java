package app.event;

/**
 * An accost (greeting) was sent: type and the peer's user id.
 */
public class AccostEvent {
    private final int type;
    private final String userId;

    public AccostEvent(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
