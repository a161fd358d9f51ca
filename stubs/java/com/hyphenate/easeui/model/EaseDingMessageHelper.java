// Stand-in for EaseUI: "ding" (read-receipt) group messages: collects who read each one and tells its listener
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    // ext attribute that marks a ding message
    public static final String KEY_DING = "EMDingMessage";

    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private final Map<String, List<String>> ackUsers = new HashMap<>();
    private final Map<String, IAckUserUpdateListener> listeners = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public boolean isDingMessage(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat && message.getBooleanAttribute(KEY_DING, false);
    }

    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        if (listener == null) {
            listeners.remove(message.getMsgId());
        } else {
            listeners.put(message.getMsgId(), listener);
        }
    }

    public void handleGroupReadAck(EMGroupReadAck ack) {
        List<String> users;
        IAckUserUpdateListener listener;
        synchronized (this) {
            users = ackUsers.get(ack.getMsgId());
            if (users == null) {
                users = new ArrayList<>();
                ackUsers.put(ack.getMsgId(), users);
            }
            if (!users.contains(ack.getFrom())) {
                users.add(ack.getFrom());
            }
            users = new ArrayList<>(users);
            listener = listeners.get(ack.getMsgId());
        }
        if (listener != null) {
            listener.onUpdate(users);
        }
    }
}
