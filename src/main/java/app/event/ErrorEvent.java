package app.event;

/**
 * A message could not be sent to a user; message is the reason.
 */
public class ErrorEvent {
    private String userId;
    private String msg;

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return msg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
