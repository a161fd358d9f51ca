package com.norviza.clubprogram.view.club.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;
import com.norviza.clubprogram.view.community.activity.InteractActivity;
import com.norviza.clubprogram.view.my.activity.ContactSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.ChatClosedEvent;
import app.event.RedPointEvent;
import app.event.SendFinishEvent;
import app.net.PreferenceUtils;
import xindong.beauty.app.R;

/**
 * The messages tab: the rows for interactions, orders, system notifications and customer
 * service with their unread counts, the one-to-one conversations (newest first, pinned ones on
 * top) and, below, the pub conversations of PubMessageFragment; a search entry opens the contact
 * search. A banner asks to turn notifications on while they are off.
 */
public class ClubMessageFragment extends BaseFragment {

    private static final String SERVICE_ID = "co.user.3";
    private static final String SYSTEM_ID = "admin";
    private static final long PUB_ID_FLOOR = 18900000000L;

    TextView tvOpenNotice;
    ImageView imNoticeHide;
    LinearLayout layoutOpenNotice;
    EaseConversationList conversationListView;
    TextView tvOrderUnreadNumber;
    LinearLayout layoutContainer;
    RelativeLayout layoutOrder;
    TextView tvInteractUnreadNumber;
    TextView tvSystemUnreadNumber;
    TextView tvServiceUnreadNumber;
    SwipeRefreshLayout swipeLayout;
    ImageView ivOrder;
    RelativeLayout layoutInteract;
    LinearLayout layoutNoData;
    RelativeLayout layoutService;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshOnUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshOnUi();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUi();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onGroupMessageRead(List<EMGroupReadAck> groupReadAcks) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_message;
    }

    @Override
    protected void initView() {
        conversationListView.init();
        conversationListView.setOnItemClickListener((parent, view, position, id) -> {
            EMConversation conversation = conversationListView.getItem(position);
            if (conversation != null) {
                ChatActivity.start(activity, conversation.conversationId());
            }
        });
        swipeLayout.setOnRefreshListener(() -> {
            refresh();
            swipeLayout.setRefreshing(false);
        });
        if (getChildFragmentManager().findFragmentByTag("PubMessageFragment") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(layoutContainer.getId(), PubMessageFragment.newInstance(), "PubMessageFragment").commit();
        }
        // the search of friends by id, nickname or remark
        TextView search = getView().findViewById(R.id.tv_contact_search);
        search.setText("搜索ID/昵称/备注");
        search.setOnClickListener(v -> startActivity(new Intent(activity, ContactSearchActivity.class)));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            refresh();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_open_notice) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            startActivity(intent);
        } else if (id == R.id.im_notice_hide) {
            PreferenceUtils.putBoolean("hideOpenNotice", true);
            layoutOpenNotice.setVisibility(View.GONE);
        } else if (id == R.id.layout_interact) {
            PreferenceUtils.putInt("InteractUnreadCount", 0);
            startActivity(new Intent(activity, InteractActivity.class));
        } else if (id == R.id.layout_order) {
            PreferenceUtils.putInt("OrderUnreadCount", 0);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).selectTab(0);
            }
        } else if (id == R.id.tv_system) {
            startActivity(new Intent(activity, SystemNotificationActivity.class));
        } else if (id == R.id.tv_service) {
            ChatActivity.start(activity, SERVICE_ID);
        }
        refresh();
    }

    /** Redraws the counts, the banner and the conversation list. */
    public void refresh() {
        if (conversationListView == null) {
            return;
        }
        showCount(tvInteractUnreadNumber, PreferenceUtils.getInt("InteractUnreadCount"));
        showCount(tvOrderUnreadNumber, PreferenceUtils.getInt("OrderUnreadCount"));
        showCount(tvSystemUnreadNumber, unreadOf(SYSTEM_ID));
        showCount(tvServiceUnreadNumber, unreadOf(SERVICE_ID));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean enabled = manager == null || manager.areNotificationsEnabled();
        layoutOpenNotice.setVisibility(enabled || PreferenceUtils.getBoolean("hideOpenNotice") ? View.GONE : View.VISIBLE);
        int count = conversationListView.refresh(loadConversations());
        layoutNoData.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /** One-to-one chats with messages, not the system, service or pub ones; pinned first, then newest first. */
    private List<EMConversation> loadConversations() {
        List<EMConversation> pinned = new ArrayList<>();
        List<EMConversation> others = new ArrayList<>();
        if (!EMClient.getInstance().isLoggedIn()) {
            return others;
        }
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            String id = conversation.conversationId();
            if (conversation.getType() != EMConversation.EMConversationType.Chat || conversation.getLastMessage() == null
                    || SYSTEM_ID.equals(id) || SERVICE_ID.equals(id) || isPubId(id)) {
                continue;
            }
            (TextUtils.equals("is_top", conversation.getExtField()) ? pinned : others).add(conversation);
        }
        Collections.sort(pinned, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        Collections.sort(others, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        pinned.addAll(others);
        return pinned;
    }

    private static boolean isPubId(String conversationId) {
        try {
            return Long.parseLong(conversationId.replace("co.user.", "")) > PUB_ID_FLOOR;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int unreadOf(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    private static void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void refreshOnUi() {
        if (activity != null) {
            activity.runOnUiThread(this::refreshIfShown);
        }
    }

    /** While another tab is shown the list waits: onResume and onHiddenChanged refresh it. */
    private void refreshIfShown() {
        if (isResumed() && !isHidden()) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatClosedEvent event) {
        refreshIfShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendFinishEvent event) {
        refreshIfShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPointEvent event) {
        refreshIfShown();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
