// Stand-in for EaseUI: new-message notifier; clears the notifications of chats the user has seen
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.content.Context;

public class EaseNotifier {
    private final NotificationManager notificationManager;

    public EaseNotifier(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void init() {
        cancelAll();
    }

    // Messages were read elsewhere: the posted notifications are stale.
    public void refresh() {
        cancelAll();
    }

    public void refreshConversations() {
        cancelAll();
    }

    // A chat screen opened or came back: its notification (id = user id) goes away.
    public void onChatOpened(int userId) {
        onChatResumed(userId);
    }

    public void onChatResumed(long userId) {
        if (notificationManager != null) {
            notificationManager.cancel((int) userId);
        }
    }

    private void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
