package app.event;

import com.hyphenate.chat.EMMessage;

/**
 * A chat message to animate in the chat list, or a plain notice (text and type) with no message.
 */
public class MessageEvent {
    private EMMessage message;
    private String text;
    private int type;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }

    public MessageEvent(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public EMMessage getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
