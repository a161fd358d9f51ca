package app.event;

/**
 * A notice for a chat screen; type selects what it shows (8 shows the message as a toast).
 */
public class ChatNoticeEvent {
    private final int type;
    private String userId;
    private String message;
    private int chatCount;

    public ChatNoticeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }
}
