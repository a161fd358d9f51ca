// Stand-in for Easemob IM SDK: a chat message with body, direction, status and ext attributes, kept in memory
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The private constructor fixes type and direction, marks received messages unread and takes the
 * sender of sent ones from the user logged in at creation, while the create...SendMessage
 * factories add a body and recipient on top of createSendMessage. Attributes share one ordered
 * map, and each typed getter reads through attribute(), which throws HyphenateException for a
 * missing key. Numbers and numeric text convert, so a stored "12" reads as int 12, and for
 * booleans 1 means true and "TRUE" means true. The overloads with a default return that default
 * instead of throwing.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    // SDK error code for a missing or mistyped attribute
    static final int ATTRIBUTE_NOT_FOUND = 500;

    private final Type type;
    private final Direct direct;
    private final String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private boolean unread;
    private EMMessageBody body;
    private EMCallBack messageStatusCallback;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
        if (direct == Direct.SEND) {
            from = EMClient.getInstance().getCurrentUser();
        }
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(filePath, sendOriginalImage));
        message.setTo(username);
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(filePath, timeLength));
        message.setTo(username);
        return message;
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        EMMessage message = createSendMessage(Type.VIDEO);
        message.addBody(new EMVideoMessageBody(videoPath, thumbPath, timeLength));
        message.setTo(username);
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int groupAckCount() {
        // Group read acks come from the server; an offline client receives none.
        return 0;
    }

    // The conversation a message belongs to: the peer of a single chat, the group or room otherwise.
    public String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    private Object attribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return String.valueOf(attribute(key));
    }

    public int getIntAttribute(String key) throws HyphenateException {
        return (int) getLongAttribute(key);
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a number");
        }
    }

    public long getLongAttribute(String key, long defaultValue) {
        try {
            return getLongAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = String.valueOf(value);
        if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
            return Boolean.parseBoolean(text);
        }
        throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " is not a boolean");
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
