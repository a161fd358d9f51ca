// Stand-in for Easemob IM SDK: keeps each user's conversations and messages in memory, "sends" locally, calls listeners
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    // SDK error code when a message is sent without a logged-in user
    private static final int USER_NOT_LOGIN = 201;

    // Each user's conversations, as the SDK keeps one database per logged-in user.
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    // The conversations of the user logged in now (those kept while nobody is, under "").
    private synchronized Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return byUser.computeIfAbsent(user == null ? "" : user,
                key -> Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>()));
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    // Existing conversation or null.
    public EMConversation getConversation(String id) {
        return id == null ? null : conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    // A snapshot of all conversations by id.
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = conversations();
        synchronized (conversations) {
            return new Hashtable<>(conversations);
        }
    }

    // Everything is kept in memory, so all conversations are loaded already.
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    // Stores the message in its conversation and reports the result through its status callback.
    // There is no server: a message sent while logged in counts as delivered.
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationOf(message).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    // Stores a message locally. A received message is also delivered to the message listeners,
    // which is how incoming messages reach the app.
    public void saveMessage(EMMessage message) {
        importMessages(Collections.singletonList(message));
    }

    // Messages are kept as the objects themselves, so a changed message is stored already.
    public boolean updateMessage(EMMessage message) {
        return getMessage(message.getMsgId()) != null;
    }

    public void importMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() != EMMessage.Type.CMD) {
                conversationOf(message).insertMessage(message);
            }
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                (message.getType() == EMMessage.Type.CMD ? commands : received).add(message);
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(new ArrayList<>(received));
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(new ArrayList<>(commands));
            }
        }
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
        }
        return getConversation(message.conversationId(), type, true);
    }
}
