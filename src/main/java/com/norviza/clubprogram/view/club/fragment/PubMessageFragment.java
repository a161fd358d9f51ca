/*
 * Shows the group message list. It loads all conversations from the EMClient chat manager, drops
 * some, orders pinned ones first and each group newest first, and hands the result to the
 * EaseConversationList. Every refresh goes through requestRefresh, which queues message 2 on
 * refreshHandler. The handler allows at most one reload per refreshIntervalMs, then updates the
 * list, the empty-state layout and the swipe spinner, and posts a ConversationRefreshEvent. While
 * loading, it also fills the AccountManager member cache from message attributes and deletes
 * conversations whose last sender has the same sex as the user.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;

import app.presenter2.FriendListPresenter;
import app.presenter2.FriendListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.ConversationRefreshEvent;
import app.event.GiftSentEvent;

/**
 * 群消息页
 */
public class PubMessageFragment extends BaseMvpFragment<FriendListPresenter> implements FriendListView {

    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.pub_list)
    EaseConversationList pubConversationListView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Set only in onHiddenChanged and false until the fragment is first hidden, so onResume
     * refreshes by default.
     */
    private boolean hidden;
    /**
     * Latest map returned by getAllConversations; loadConversations iterates it while holding its
     * lock.
     */
    private Map<String, EMConversation> conversations;
    private long lastRefreshTime = 0;
    /**
     * Minimum gap between two reloads, and also the delay used for retries, in milliseconds.
     */
    private long refreshIntervalMs = 500;
    /**
     * Handles only message 2. A reload runs when at least refreshIntervalMs has passed since the
     * last one; otherwise a single delayed retry is queued. Example: last reload at 1000 ms and a
     * request at 1200 ms gives 1200 < 1500, so message 2 is posted again for about 1700 ms, and
     * that one reloads.
     */
    protected Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A queued message that arrives while the bound list is null does nothing.
            if (pubConversationListView == null) {
                return;
            }
            if (msg.what == 2) {
                long currentTimeMillis = System.currentTimeMillis();
                // lastRefreshTime starts at 0, so the first request always reloads immediately.
                if (currentTimeMillis >= lastRefreshTime + refreshIntervalMs) {
                    lastRefreshTime = currentTimeMillis;
                    onConversationsRefreshed();
                    if (swipeLayout.isRefreshing())
                        swipeLayout.setRefreshing(false);
                    // The count returned by refresh decides the empty state: 0 shows layoutNoData,
                    // anything else hides it.
                    int count = pubConversationListView.refresh(loadConversations());
                    if (count == 0)
                        layoutNoData.setVisibility(View.VISIBLE);
                    else
                        layoutNoData.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ConversationRefreshEvent());
                } else if (!refreshHandler.hasMessages(2)) {
                    refreshHandler.sendEmptyMessageDelayed(2, refreshIntervalMs);
                }
            }
        }
    };

    /**
     * Only one-to-one chats are checked. The cache is keyed by the id without its co.user. prefix,
     * and the admin conversation never triggers a save.
     */
    private void refreshUserInfo(EMConversation conversation) {
        EMMessage lastMessage;
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            String userId = conversation.conversationId().replace("co.user.", "");
            MemberData userInfo = AccountManager.getInstance().getMemberMap().get(userId);
            //如果没有用户信息
            if ((userInfo == null || TextUtils.isEmpty(userInfo.getNickname()))
                    && !conversation.conversationId().equals("admin")) {
                lastMessage = conversation.getLastMessage();
                if (lastMessage != null) {
                    saveSenderInfo(lastMessage);
                }
            }
        }
    }

    /**
     * 保存群内成员信息
     */
    private void saveSenderInfo(EMMessage message) {
        String userInfo;
        String userId;
        // Outgoing messages are skipped, because only the other party's data belongs in the member
        // cache.
        if (message.direct() != EMMessage.Direct.RECEIVE) return;
        boolean isPubChat;
        // If the attribute cannot be read, the exception is printed and msgType stays "text",
        // which selects the direct message_userinfo branch.
        String msgType = "text";
        try {
            msgType = message.getStringAttribute("message_type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // These two types carry the sender info nested inside a JSON content attribute; all other
        // types carry it directly in message_userinfo.
        isPubChat = msgType.equals("ETM_SendManyUsers") || msgType.equals("ETM_SendPm");
        if (!isPubChat) {
            try {
                userInfo = message.getStringAttribute("message_userinfo");
                userId = message.getFrom().replace("co.user.", "");
                EaseUser easeUser = new Gson().fromJson(userInfo, EaseUser.class);
                if (easeUser == null) return;
                // Sex, charm level and VIP arrive as strings in the user info JSON and are parsed
                // to int for MemberData.
                MemberData data = new MemberData(userId, easeUser.getNickname(), easeUser.getAvatar(), Integer.parseInt(easeUser.getSex()), Integer.parseInt(easeUser.getCharmLevel()), Integer.parseInt(easeUser.getVip()));
                AccountManager.getInstance().saveMember(data);
            } catch (HyphenateException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            //如果是群聊
            try {
                String content = message.getStringAttribute("content");
                userId = message.getFrom().replace("co.user.", "");
                // Two-level decode: content is parsed as a MessageBean, and its message_userinfo
                // string is parsed again as an EaseUser.
                userInfo = new Gson().fromJson(content, MessageBean.class).getMessage_userinfo();
                EaseUser easeUser = new Gson().fromJson(userInfo, EaseUser.class);
                MemberData data = new MemberData(userId, easeUser.getNickname(), easeUser.getAvatar(), Integer.parseInt(easeUser.getSex()), Integer.parseInt(easeUser.getCharmLevel()), Integer.parseInt(easeUser.getVip()));
                AccountManager.getInstance().saveMember(data);
            } catch (HyphenateException | NumberFormatException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the sender's sex as a string so it can be compared with the user's own. It gives "0"
     * for sent messages, an unreadable attribute or a missing sex, the cached member's sex when a nickname is
     * cached, and otherwise the sex from the message_userinfo JSON.
     */
    private String getSenderSex(EMMessage message) {
        if (message.direct() != EMMessage.Direct.RECEIVE) return "0";
        String userId = message.getFrom().replace("co.user.", "");
        MemberData data = AccountManager.getInstance().getMemberMap().get(userId);
        if (data != null && !TextUtils.isEmpty(data.getNickname())) {
            return String.valueOf(data.getSex());
        } else {
            String userInfo = null;
            try {
                userInfo = message.getStringAttribute("message_userinfo");
                EaseUser easeUser = new Gson().fromJson(userInfo, EaseUser.class);
                return easeUser == null || easeUser.getSex() == null ? "0" : easeUser.getSex();
            } catch (HyphenateException e) {
                e.printStackTrace();
                return "0";
            }
        }
    }

    public static PubMessageFragment newInstance() {
        Bundle args = new Bundle();
        PubMessageFragment fragment = new PubMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty hook called at the start of each reload in refreshHandler, before the list is
     * refreshed.
     */
    private void onConversationsRefreshed() {
    }

    /**
     * sort conversations according time stamp of last message
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts by the Long timestamp in descending order, so pairs with 100 and 200 come out as
        // 200, 100. Equal timestamps compare as 0, and because Collections.sort is stable they
        // keep their loading order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {

            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Looks the id up as a GroupChat conversation without creating one, marks it read, deletes it
     * together with its stored messages and queues a refresh. Any exception is printed, and the
     * refresh is then skipped.
     */
    private void clearConversation(String conversationId) {

        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                    conversationId, EMConversation.EMConversationType.GroupChat, false);
            conversation.markAllMessagesAsRead();
            EMClient.getInstance().chatManager().deleteConversation(conversationId,
                    true);
            requestRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter();
    }

    /**
     * Builds the list that refreshHandler displays. When not logged in, it schedules another
     * message 2 after refreshIntervalMs and returns an empty list, so the no-data layout shows
     * until a later attempt succeeds. Otherwise each conversation passes the filters below, goes
     * into the pinned or unpinned list keyed by its last message time, and both lists are sorted
     * and joined with pinned first.
     */
    protected List<EMConversation> loadConversations() {
        if (!EMClient.getInstance().isLoggedIn()) {
            refreshHandler.sendEmptyMessageDelayed(2, refreshIntervalMs);
            return new ArrayList<EMConversation>();
        }
        // get all conversations
        conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        List<Pair<Long, EMConversation>> extSortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                //过滤掉没有聊天记录的点对点消息
                if (conversation.getType() == EMConversation.EMConversationType.Chat && conversation.getAllMessages().size() == 0) {
                    continue;
                }
                //过滤官方客服
                if ("co.user.3".equals(conversation.conversationId())) {
                    continue;
                }
                //过滤系统通知
                if ("admin".equals(conversation.conversationId())) {
                    continue;
                }

                EMMessage lastMessage = conversation.getLastMessage();
                // The same-sex filter is skipped entirely when the logged-in user's id is "3".
                if (!"3".equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
                    //删除用户自己同等性别的消息
                    if (lastMessage != null && (getSenderSex(lastMessage)).equals(String.valueOf(MyApplication.getInstance().getUserInfo2().getSex()))) {
                        clearConversation(conversation.conversationId());
                        continue;
                    }
                }
                // The id without its co.user. prefix is parsed as a number, and only ids above
                // 18900000000 are kept.
                Long userId = Long.valueOf(conversation.conversationId().replace("co.user.", ""));
                if (userId <= 18900000000L) {
                    continue;
                }
                // Only conversations that pass every filter reach the member-cache update.
                refreshUserInfo(conversation);
                // Conversations with no last message, or whose time cannot be read, sort with time
                // 0 and so end up last in their list.
                long lastMsgTime = 0;
                if (lastMessage != null) {
                    try {
                        lastMsgTime = lastMessage.getMsgTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The ext field written by the context menu decides pinning; "no_top", null or any
                // other value counts as unpinned.
                if (TextUtils.equals("is_top", conversation.getExtField())) {
                    extSortList.add(new Pair<Long, EMConversation>(lastMsgTime, conversation));
                } else {
                    sortList.add(new Pair<Long, EMConversation>(lastMsgTime, conversation));
                }

            }
        }
        // If the first sort throws, the second is skipped, but both lists are still joined below
        // in whatever order they have.
        try {
            sortConversations(extSortList);
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (int i = 0; i < extSortList.size(); i++) {
            list.add(extSortList.get(i).second);
        }
        for (int i = 0; i < sortList.size(); i++) {
            list.add(sortList.get(i).second);
        }
        return list;
    }

    @Override
    public void onFriendIdsLoaded(List<String> friendIds) {
    }

    @OnClick
    public void onViewClicked(View view) {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pub_message;
    }

    @Override
    protected void initView() {
        //conversationListView公聊列表
        pubConversationListView.init();
        // Only one-to-one chats react to taps: admin opens the system notification screen, the
        // user's own id does nothing, and any other id opens PubChatActivity. Group conversations
        // are ignored.
        pubConversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = pubConversationListView.getItem(position);
                String conversationId = conversation.conversationId();
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    //点击的是系统通知
                    if (conversationId.equals("admin")) {
                        startActivity(new Intent(getActivity(), SystemNotificationActivity.class));
                    } else if (!conversationId.equals(EMClient.getInstance().getCurrentUser())) {
                        //跳转公聊聊天页面
                        PubChatActivity.start(activity, conversationId);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration is matched by the unregister in onDestroy; the context menu registered
        // on the list feeds onCreateContextMenu and onContextItemSelected.
        EventBus.getDefault().register(this);
        registerForContextMenu(pubConversationListView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        pubConversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-to-refresh is enabled only when the first visible position is 0 and the
                // child fetched at that index is absent or has top 0. Anywhere else, pulling down
                // scrolls the list instead of refreshing.
                View child = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (child == null || child.getTop() == 0)) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * 会话列表选项点击
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        EMConversation conversation = pubConversationListView.getItem(menuInfo.position);

        // A null item at the long-pressed position consumes the event without doing anything.
        if (conversation == null) {
            return true;
        }

        // Any item other than delete_conversation toggles pinning by flipping the ext field
        // between "is_top" and "no_top". Both paths queue a refresh so the list re-sorts.
        if (item.getItemId() == R.id.delete_conversation) {
            try {
                // Deletes the conversation and its local messages; a failure is printed and no
                // refresh is queued.
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                requestRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if ("is_top".equals(conversation.getExtField())) {
                conversation.setExtField("no_top");
            } else {
                conversation.setExtField("is_top");
            }
            requestRefresh();
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        EMConversation conversation = pubConversationListView.getItem(info.position);
        // Pinned conversations get the delete_message menu and others get top_delete_message, so
        // the menu offered matches the toggle in onContextItemSelected.
        if ("is_top".equals(conversation.getExtField())) {
            getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
        } else {
            getActivity().getMenuInflater().inflate(R.menu.top_delete_message, menu);
        }

    }

    @Override
    public void onDestroy() {
        if (conversations != null) {
            conversations = null;
        }
        // The isRegistered check avoids unregistering when initData never registered this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(GiftSentEvent event) {
        // A sent gift queues a list refresh.
        requestRefresh();
    }

    /**
     * Shared entry point for every refresh. It posts message 2 immediately unless one is already
     * queued, and leaves the rate limiting to refreshHandler.
     */
    public void requestRefresh() {
        if (!refreshHandler.hasMessages(2)) {
            refreshHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is remembered so that onResume skips refreshing while the fragment is hidden;
        // becoming visible refreshes at once.
        this.hidden = hidden;
        if (!hidden) {
            requestRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            requestRefresh();
        }
    }

}
