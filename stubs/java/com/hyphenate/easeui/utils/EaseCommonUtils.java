// Stand-in for EaseUI: common helpers (network and storage state, conversation type, expression message)
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    // chat types of EaseConstant
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }

    // A text message "[name]" marked as a big expression with its identity code.
    public static EMMessage createExpressionMessage(String toChatUsername, String expressionName, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressionName + "]", toChatUsername);
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
}
