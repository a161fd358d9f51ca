package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.ImageLoader;
import easemob.AccountManager;
import xindong.beauty.app.R;

/**
 * A list of conversations: the peer's avatar and name (remark first), the last message, its time
 * and the unread count. The page hands it the conversations to show, already filtered and sorted.
 */
public class EaseConversationList extends ListView {

    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setAdapter(adapter);
    }

    /** Shows these conversations and returns how many there are. */
    public int refresh(List<EMConversation> list) {
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
        adapter.notifyDataSetChanged();
        return conversations.size();
    }

    public EMConversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    /** Text of the last message as the list shows it. */
    static String summary(EMMessage message) {
        if (message == null) {
            return "";
        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return "[语音]";
        }
        if (message.getType() != EMMessage.Type.TXT) {
            return "[消息]";
        }
        String type = String.valueOf(message.ext().get("message_type"));
        if (type.startsWith("image")) {
            return "[图片]";
        } else if (type.startsWith("video")) {
            return "[视频]";
        } else if (type.equals("msg_voice")) {
            return "[语音]";
        } else if (type.equals("gift")) {
            return "[礼物]";
        } else if (type.equals("interaction_dice")) {
            return "[掷骰子]";
        } else if (type.equals("finger_guess")) {
            return "[猜拳]";
        }
        Object content = message.ext().get("message_content");
        if (type.equals("text") && content != null && !TextUtils.isEmpty(content.toString())) {
            return content.toString();
        }
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            ImageView avatar = view.findViewById(R.id.avatar);
            TextView name = view.findViewById(R.id.name);
            TextView message = view.findViewById(R.id.message);
            TextView time = view.findViewById(R.id.time);
            TextView unread = view.findViewById(R.id.unread_msg_number);

            EMConversation conversation = conversations.get(position);
            String id = conversation.conversationId();
            String userId = id.replace("co.user.", "");
            EMMessage last = conversation.getLastMessage();
            MemberData member = AccountManager.getInstance().getMemberMap().get(userId);
            String nickname = member != null && !TextUtils.isEmpty(member.getNickname()) ? member.getNickname() : null;
            String avatarUrl = member != null ? member.getAvatar() : null;
            if (nickname == null && last != null && last.direct() == EMMessage.Direct.RECEIVE && last.ext().get("message_userinfo") != null) {
                EaseUser user = new Gson().fromJson(String.valueOf(last.ext().get("message_userinfo")), EaseUser.class);
                nickname = user.getNickname();
                avatarUrl = user.getAvatar();
            }
            String remark = AccountManager.getInstance().getFriendMap().get(userId);
            if (!TextUtils.isEmpty(remark) && !"null".equals(remark)) {
                nickname = remark;
            } else if ("admin".equals(id)) {
                nickname = "系统通知";
            }
            name.setText(nickname != null ? nickname : userId);
            ImageLoader.loadAvatar(avatar, avatarUrl);
            message.setText(summary(last));
            time.setText(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
            int count = conversation.getUnreadMsgCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return view;
        }
    }
}
