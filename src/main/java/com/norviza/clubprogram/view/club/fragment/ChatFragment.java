package com.norviza.clubprogram.view.club.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;
import com.norviza.clubprogram.easemob.widget.chatrow.ChatRowProvider;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRow;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

/**
 * The one-to-one chat page of ChatActivity: the chat of EaseChatFragment, with the peer's
 * homepage on avatar clicks, voice rows that play on a tap, and copy / delete on a long press.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.ChatListener {

    private static final int ROW_VOICE_SENT = 1;
    private static final int ROW_VOICE_RECEIVED = 2;

    private final ChatRowProvider rowProvider = new ChatRowProvider() {
        @Override
        public int getCustomChatRowTypeCount() {
            return 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() != EMMessage.Type.VOICE) {
                return 0;
            }
            return message.direct() == EMMessage.Direct.SEND ? ROW_VOICE_SENT : ROW_VOICE_RECEIVED;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            return new ChatRowProvider.VoiceRow(getActivity(), message, position, adapter, null);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setChatListener(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onUserClicked(String userId) {
        if (userId != null && !userId.contains("admin")) {
            UserHomepageActivity.start(getActivity(), userId.replace("co.user.", ""));
        }
    }

    @Override
    public void onMemberAvatarClicked(MemberData member) {
        if (member != null) {
            onUserClicked(member.getUserId());
        }
    }

    @Override
    public ChatRowProvider getExtensionProvider() {
        return rowProvider;
    }

    @Override
    public boolean onVoiceMessageClicked(EMMessage message) {
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(getActivity());
        if (player.isPlaying()) {
            boolean samePlaying = message.getMsgId().equals(player.getCurrentPlayingId());
            player.stop();
            if (samePlaying) {
                return true;
            }
        }
        try {
            player.play(message, mp -> {
            });
        } catch (Exception e) {
            player.stop();
            showToast("语音播放失败");
        }
        return true;
    }

    @Override
    public void onMessageSelected(EMMessage message) {
        if (getActivity() == null || message == null) {
            return;
        }
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : null;
        boolean copyable = text != null && "text".equals(String.valueOf(message.ext().get("message_type")));
        String[] items = copyable ? new String[]{"复制", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(getActivity()).setItems(items, (dialog, which) -> {
            if (copyable && which == 0) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                showToast("已复制");
            } else if (conversation != null) {
                conversation.removeMessage(message.getMsgId());
                messageList.refresh();
            }
        }).show();
    }

    @Override
    public void onMessageSending(EMMessage message) {
        // nothing to add: the message goes out as the chat page built it
    }
}
