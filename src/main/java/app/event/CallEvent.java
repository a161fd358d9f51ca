package app.event;

/**
 * A call event for the call with the given id.
 */
public class CallEvent {
    private final String callId;

    public CallEvent(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }
}
