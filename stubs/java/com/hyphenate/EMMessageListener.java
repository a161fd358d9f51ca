// Stand-in for Easemob IM SDK: listener the chat manager calls for incoming messages and message events
package com.hyphenate;

import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Listener where only onMessageReceived must be implemented; every other event defaults to doing
 * nothing.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }

    default void onGroupMessageRead(List<EMGroupReadAck> groupReadAcks) {
    }

    default void onReadAckForGroupMessageUpdated() {
    }

    default void onReactionChanged(List<?> reactionChanges) {
    }
}
