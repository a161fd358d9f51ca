// Stand-in for Easemob IM SDK: one conversation holding its messages in time order, in memory
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String conversationId;
    private final EMConversationType type;
    // every stored message, oldest first (the SDK's database)
    private final List<EMMessage> stored = new ArrayList<>();
    // stored.subList(loadedFrom, size) is the part loaded into memory
    private int loadedFrom;
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    // Messages loaded into memory, oldest first.
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(loadedFrom, stored.size()));
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        int index = indexOf(messageId);
        if (index < 0) {
            return null;
        }
        EMMessage message = stored.get(index);
        if (markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    // Loads up to pageSize messages older than startMsgId (or than the oldest loaded one when it is
    // null or empty) into memory and returns them, oldest first.
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null || startMsgId.isEmpty() ? loadedFrom : indexOf(startMsgId);
        if (end < 0 || pageSize <= 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(stored.subList(start, end));
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    public void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    // Adds a message at its place in time order (a message of the same id is replaced).
    public synchronized boolean insertMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        int index = stored.size();
        while (index > 0 && stored.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        stored.add(index, message);
        if (index < loadedFrom) {
            loadedFrom++;
        }
        return true;
    }

    // Adds a message as the newest one.
    public synchronized boolean appendMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        stored.add(message);
        return true;
    }

    // Stores the current state of a message already in this conversation.
    public synchronized boolean updateMessage(EMMessage message) {
        int index = indexOf(message.getMsgId());
        if (index < 0) {
            return false;
        }
        stored.set(index, message);
        return true;
    }

    public synchronized void removeMessage(String messageId) {
        int index = indexOf(messageId);
        if (index < 0) {
            return;
        }
        stored.remove(index);
        if (index < loadedFrom) {
            loadedFrom--;
        }
    }

    // Drops the messages from memory; they stay stored.
    public synchronized void clear() {
        loadedFrom = stored.size();
    }

    private int indexOf(String messageId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }
}
