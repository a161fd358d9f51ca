/*
 * Shows one conversation's messages in a ListView inside a SwipeRefreshLayout, both built in the
 * constructor. init looks up the conversation, creating it if missing, stores the row provider and
 * members, and loads the list. MessageAdapter keeps its own copy of the messages, refilled by each
 * refresh method. It picks a view type per message: sent text, received text, a plain-text
 * fallback, or a provider row numbered above those. Rows report through rowListener and
 * actionListener, which forward to the page's itemClickListener only while one is set.
 */
package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.norviza.clubprogram.easemob.widget.chatrow.ChatRowProvider;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRow;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRowText;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat: a pull-to-refresh ListView over the messages of one conversation,
 * one chat row per message (EaseChatRowText for text messages, the provider's rows for the rest).
 * Row clicks are passed on to the MessageListItemClickListener of the chat page.
 */
public class EaseChatMessageList extends RelativeLayout {

    /** What the chat page does with clicks on the rows. */
    public interface MessageListItemClickListener {
        /**
         * Reached from a row's resend action; the list ignores the returned value.
         */
        boolean onResendClick(EMMessage message);

        /** Returns true when the click was handled. */
        boolean onBubbleClick(EMMessage message);

        /**
         * Reached when a row reports a call-again click.
         */
        void onCallClick();

        /**
         * Reached from a long press on an avatar, with that row's member.
         */
        void onUserAvatarClick(MemberData user);

        /**
         * Reached from an avatar click; the row's username is passed as the user id.
         */
        void onUserIdClick(String userId);

        /**
         * Called each time a row is bound, so again and again while scrolling.
         */
        void onMessageShown(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onRechargeClick();

        /**
         * Called just before onMessageShown while the message's status is INPROGRESS.
         */
        void onMessageInProgress(EMMessage message);
    }

    /** What the rows report (EaseChatRow). */
    public interface MessageListListener {
        /**
         * The list answers true only when a page listener is set and its onBubbleClick returns
         * true.
         */
        boolean shouldInterceptBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onRechargeClick();

        void onCallAgainClick();

        void onWelcomeClick(EMMessage message);

        /**
         * The list always answers false.
         */
        boolean shouldInterceptStatusClick(EMMessage message);

        void onAvatarClick(String username);

        void onAvatarLongClick(MemberData member);
    }

    /**
     * View types 0 to 2 are built in; provider types are shifted above TYPE_OTHER, so provider
     * type 1 becomes view type 3.
     */
    private static final int TYPE_SENT_TEXT = 0;
    private static final int TYPE_RECEIVED_TEXT = 1;
    private static final int TYPE_OTHER = 2;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    /**
     * Lives as long as the view; it is reattached to the ListView on each init.
     */
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * A single style object shared by every row.
     */
    private final EaseMessageListItemStyle itemStyle = new EaseMessageListItemStyle();
    /**
     * Null until init; while null, a reload yields an empty list.
     */
    private EMConversation conversation;
    /**
     * When null, only text rows and the plain-text fallback are used.
     */
    private ChatRowProvider rowProvider;
    private List<MemberData> members;
    private MessageListItemClickListener itemClickListener;
    /**
     * Applied to each row when it is bound, so a change shows only on the next refresh.
     */
    private boolean vipChatBg;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        // In normal transcript mode the ListView jumps to the bottom on a data change only if the
        // last item was already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the list to the conversation with this id (created when missing); provider gives the
     * rows of the message types the text row does not draw, members the group members (or null).
     */
    public void init(String conversationId, int chatType, ChatRowProvider provider, List<MemberData> members) {
        // The final true creates the conversation when it does not exist yet; chatType is mapped
        // to the SDK's conversation type.
        this.conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EaseCommonUtils.getConversationType(chatType), true);
        this.rowProvider = provider;
        this.members = members;
        listView.setAdapter(adapter);
        // First load; scrolls straight to the newest message.
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Group chats ask for the sender's nickname over each row; the rows of this list show none. */
    public void setShowUserNick(boolean showUserNick) {
    }

    /** The VIP chat background of the peer: the rows draw it when set. */
    public void setVipChatBG(boolean vipChatBg) {
        this.vipChatBg = vipChatBg;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** Reloads the messages of the conversation. */
    public void refresh() {
        adapter.reload();
    }

    /** Reloads and scrolls to the newest message. */
    public void refreshSelectLast() {
        adapter.reload();
        // Guards the empty case, which would otherwise select position -1.
        if (adapter.getCount() > 0) {
            // With 20 messages this selects position 19.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /** Reloads and shows the message at this position (after older messages were loaded). */
    public void refreshSeekTo(int position) {
        adapter.reload();
        // Positions outside the reloaded list are ignored; with 20 messages, position 20 is
        // skipped.
        if (position >= 0 && position < adapter.getCount()) {
            listView.setSelection(position);
        }
    }

    /** Stops showing messages (the page is closing). */
    public void release() {
        // Cleared first, so rows bound later report nothing to the page.
        itemClickListener = null;
        // Empties only the adapter's copy; the conversation keeps its messages, and the next
        // reload refills the list.
        adapter.messages.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwards row events to itemClickListener, ignoring them while it is null.
     */
    private final MessageListListener rowListener = new MessageListListener() {
        @Override
        public boolean shouldInterceptBubbleClick(EMMessage message) {
            return itemClickListener != null && itemClickListener.onBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {
            if (itemClickListener != null) {
                itemClickListener.onBubbleLongClick(message);
            }
        }

        @Override
        public void onRechargeClick() {
            if (itemClickListener != null) {
                itemClickListener.onRechargeClick();
            }
        }

        @Override
        public void onCallAgainClick() {
            // A call-again click is reported to the page as onCallClick.
            if (itemClickListener != null) {
                itemClickListener.onCallClick();
            }
        }

        @Override
        public void onWelcomeClick(EMMessage message) {
            // the chat page offers no welcome action
        }

        @Override
        public boolean shouldInterceptStatusClick(EMMessage message) {
            return false;
        }

        @Override
        public void onAvatarClick(String username) {
            if (itemClickListener != null) {
                itemClickListener.onUserIdClick(username);
            }
        }

        @Override
        public void onAvatarLongClick(MemberData member) {
            if (itemClickListener != null) {
                itemClickListener.onUserAvatarClick(member);
            }
        }
    };

    /**
     * Only resend is forwarded; bubble clicks and detach reported here are dropped.
     */
    private final EaseChatRow.ChatRowActionListener actionListener = new EaseChatRow.ChatRowActionListener() {
        @Override
        public void onDetachedFromWindow() {
        }

        @Override
        public void onResendClick(EMMessage message) {
            if (itemClickListener != null) {
                itemClickListener.onResendClick(message);
            }
        }

        @Override
        public void onBubbleClick(EMMessage message) {
        }
    };

    private class MessageAdapter extends BaseAdapter {
        final List<EMMessage> messages = new ArrayList<>();

        /**
         * Replaces the whole copy with the conversation's current messages and then redraws;
         * without a conversation the list is empty.
         */
        void reload() {
            messages.clear();
            if (conversation != null) {
                messages.addAll(conversation.getAllMessages());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            // Returns null for positions outside the list.
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType can return. With a provider of 4 types the
            // count is 3 + 4 = 7, matching types 0 to 6.
            return TYPE_OTHER + 1 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = messages.get(position);
            int custom = rowProvider == null ? 0 : rowProvider.getCustomChatRowType(message);
            // The provider is asked first, so it can take over text messages too; provider type 2
            // gives view type 4.
            if (custom > 0) {
                return TYPE_OTHER + custom;
            }
            if (message.getType() == EMMessage.Type.TXT) {
                return message.direct() == EMMessage.Direct.SEND ? TYPE_SENT_TEXT : TYPE_RECEIVED_TEXT;
            }
            return TYPE_OTHER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            int type = getItemViewType(position);
            // Messages that no row handles are shown as their body's string form in a reused or
            // new TextView.
            if (type == TYPE_OTHER) {
                // a message type no row draws: its body as plain text
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                text.setText(String.valueOf(message.getBody()));
                return text;
            }
            EaseChatRow row;
            // The ListView hands back only views of the same type, so a reused row fits this
            // message's type.
            if (convertView instanceof EaseChatRow) {
                row = (EaseChatRow) convertView;
            } else if (type > TYPE_OTHER) {
                // Only reached when the provider returned a type, so rowProvider is not null here.
                row = rowProvider.getCustomChatRow(message, position, this);
            } else {
                row = new EaseChatRowText(getContext(), message, position, this, members);
            }
            // The background flag is set before binding, so bind sees the current value.
            row.setShowVipChatBG(vipChatBg);
            row.bind(message, position, rowListener, actionListener, itemStyle);
            row.refreshOnUiThread(message);
            // Both callbacks fire on every bind, including re-binds while scrolling.
            if (itemClickListener != null) {
                if (message.status() == EMMessage.Status.INPROGRESS) {
                    itemClickListener.onMessageInProgress(message);
                }
                itemClickListener.onMessageShown(message);
            }
            return row;
        }
    }
}
