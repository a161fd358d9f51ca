package app.event;

/**
 * A payment result; action is ACTION_PAY_RESULT_BROADCAST_SUCCESS or _FAIL.
 */
public class PayResultEvent {
    private final String action;

    public PayResultEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
