package com.norviza.clubprogram.easemob.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.List;

import xindong.beauty.app.R;

/**
 * Rows for the message types the text row does not draw, given by the chat page to its message
 * list. Types are numbered from 1; 0 means "not mine".
 */
public interface ChatRowProvider {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

    /** A voice message: its length; a tap on the bubble plays it (the chat page's voice click). */
    class VoiceRow extends EaseChatRow {
        private TextView lengthView;

        public VoiceRow(Context context, EMMessage message, int position, BaseAdapter adapter, List<MemberData> members) {
            super(context, message, position, adapter, members);
        }

        @Override
        protected void initContentViews() {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice
                    : R.layout.ease_row_sent_voice, this);
        }

        @Override
        protected void findContentViews() {
            lengthView = findViewById(R.id.tv_length);
        }

        @Override
        protected void bindContent() {
            int length = message.getBody() instanceof EMVoiceMessageBody ? ((EMVoiceMessageBody) message.getBody()).getLength() : 0;
            lengthView.setText(length + "\"");
            // the parts of the row only other message types use
            for (View view : new View[]{rechargeView, noDiamondIcon, callRechargeView, callAgainView, welcomeView,
                    adminIconView, adminIconImage, vipView, vipLayout, charmLayout, ackView, deliveredView}) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
            if (selfStatusIcon != null) {
                boolean failed = message.direct() == EMMessage.Direct.SEND && message.ext().containsKey("send_fail");
                selfStatusIcon.setVisibility(failed ? VISIBLE : GONE);
            }
        }

        @Override
        protected void onMessageUpdated(EMMessage emMessage) {
            boolean sending = emMessage.status() == EMMessage.Status.INPROGRESS || emMessage.status() == EMMessage.Status.CREATE;
            if (progressBar != null) {
                progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
            }
            if (statusIcon != null) {
                statusIcon.setVisibility(emMessage.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            }
        }
    }
}
