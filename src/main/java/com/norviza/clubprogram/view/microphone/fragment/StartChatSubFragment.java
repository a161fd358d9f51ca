/*
 * Shows one category of users (new, old or new-new, chosen by `type`) in a pull-to-refresh list
 * backed by a presenter. Each presenter result is stored in `listData`. It is then filtered into
 * `users`, keeping only entries not yet accosted, and handed to the adapter. Taps check the
 * batch's expiry timestamp: an expired or missing batch triggers a refetch instead of an action. A
 * successful reply marks the user in `listData` and re-filters locally without a network call.
 * `refreshing` carries state between the refresh triggers and `showAccostList` or `showError`.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.AccostsUserData;
import com.norviza.clubprogram.view.microphone.adapter.StartChatAdapter;
import com.norviza.clubprogram.view.microphone.dialog.AccostsReplyDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.dialog.UserActionDialog;

import app.chat.mvp.StartChatPresenter;
import app.chat.mvp.StartChatView;

import app.net.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

public class StartChatSubFragment extends BaseMvpFragment<StartChatPresenter> implements StartChatView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private StartChatAdapter adapter;
    /**
     * Starts as `TYPE_NEW` and is overwritten from the fragment arguments in `initView`.
     */
    private int type = TYPE_NEW;
    /**
     * The latest batch from the presenter, null until the first `showAccostList`. Its expiry
     * timestamp gates both click handlers, and `filterUnaccosted` and `markAccosted` read its
     * list.
     */
    private AccostsListData listData;
    /**
     * A single list instance that is cleared and refilled by `filterUnaccosted` on each refresh,
     * then passed to the adapter.
     */
    private List<AccostsUserData> users = new ArrayList<>();
    /**
     * Set by a swipe or by `reloadAccosts` so that the next successful result shows the success
     * toast. It is reset on success or error, and `loadAccosts` leaves it unset, so automatic
     * fetches show no toast.
     */
    private boolean refreshing = false;

    /**
     * These values are passed unchanged to the presenter as the list category.
     */
    public static int TYPE_NEW = 1;
    public static int TYPE_OLD = 2;
    public static int TYPE_NEW_NEW = 3;

    public StartChatSubFragment() {
    }

    /**
     * The type is also written into the arguments so that `initView` reads it back from there,
     * including when the fragment is recreated through the no-argument constructor.
     */
    public StartChatSubFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_chat_sub;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to the current field value when the arguments lack the "type" key.
        type = getArguments().getInt("type", type);
        adapter = new StartChatAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Only the `TYPE_NEW_NEW` list shows the tip text.
        if (type == TYPE_NEW_NEW) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccostsUserData data = (AccostsUserData) adapter.getItem(position);
                if (data == null) {
                    return;
                }

                // An expiry earlier than now means the batch is stale. For example, with an expiry
                // of 1000 and a current time of 1500, the tap only refetches instead of opening
                // the homepage.
                if (listData == null || listData.getResultExpireClientTimestamp() < System.currentTimeMillis()) {
                    loadAccosts();
                } else {
                    UserHomepageActivity.launch(activity, data.getUserId(), true);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccostsUserData data = (AccostsUserData) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.img_redbag:
                        UserActionDialog redbagDialog = new UserActionDialog(activity, data.getNickname());
                        redbagDialog.show();
                        break;
                    case R.id.iv_chat_icon:
                        // Users with sex 2 and a community certification of 0 are stopped with a
                        // toast before any expiry check or dialog.
                        if (MyApplication.getInstance().getUserInfo2().getSex() == 2
                                && MyApplication.getInstance().getUserInfo2().getIsCommunityCertification() == 0) {
                            showToast("请先完成认证");
                            return;
                        }

                        if (listData == null || listData.getResultExpireClientTimestamp() < System.currentTimeMillis()) {
                            loadAccosts();
                        } else {
                            AccostsReplyDialogFragment replyDialogFragment = AccostsReplyDialogFragment.newInstance(data.getUserId(), data.getAvatar(),
                                    data.getNickname(), PermissionHelper.formatLocation(data.getIpLocationName()), data.getVip());
                            replyDialogFragment.show(getChildFragmentManager(), "SummonReplyDialogFragment");
                            // The dialog cannot be dismissed by back or outside taps, so it closes
                            // only through its own callback paths.
                            replyDialogFragment.setCancelable(false);
                            replyDialogFragment.setCallback(new AccostsReplyDialogFragment.ReplyCallback() {
                                @Override
                                public void onSuccess() {
                                    // Marks the user in `listData`, then re-filters, which removes
                                    // that row from the visible list without fetching.
                                    markAccosted(data.getUserId());
                                    refreshList();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        break;
                }
            }

        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loading indicator shown here is hidden in `showAccostList`.
                showLoading("");
                refreshing = true;
                loadAccosts();
            }
        });

        loadAccosts();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected StartChatPresenter createPresenter() {
        return new StartChatPresenter();
    }

    @Override
    public void showError(String message) {
        swipeLayout.setRefreshing(false);
        refreshing = false;
        showToast(message);
    }

    public void loadAccosts() {
        presenter.getAccostsList(type);
    }

    public void reloadAccosts() {
        refreshing = true;
        presenter.getAccostsList(type);
    }

    @Override
    public void showAccostList(AccostsListData data) {
        // The empty placeholder is attached on the first result only, so no placeholder shows
        // before the first load.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(R.layout.layout_no_accosts, recyclerView);
        }

        swipeLayout.setRefreshing(false);
        hideLoading();
        if (refreshing) {
            refreshing = false;
            showToast("刷新成功");
        }
        // Must be stored before `refreshList`, because filtering reads this batch.
        listData = data;
        refreshList();
    }

    private void refreshList() {
        filterUnaccosted();
        // The adapter receives the same `users` instance on every refresh, and the list then
        // scrolls back to the top.
        adapter.setNewData(users);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        adapter.loadMoreComplete();
    }

    private void filterUnaccosted() {
        // Rebuilt from scratch each time, keeping only entries whose accost flag is 0.
        users.clear();
        for (AccostsUserData data : listData.getList()) {
            if (data.getHasAccost() == 0) {
                users.add(data);
            }
        }
        // Every user in this batch was already accosted, so fetch a new batch.
        if (listData.getList().size() != 0 && users.size() == 0) {
            // An empty batch does not trigger this, so the empty view appears instead of another
            // fetch. For example, a batch of three users all flagged 1 leaves `users` empty and
            // fetches again.
            loadAccosts();
        }
    }

    private void markAccosted(String userId) {
        // Every entry with a matching id is flagged, including duplicates. Because the objects in
        // `listData` are changed in place, later filters skip them until a new batch replaces the
        // list.
        for (AccostsUserData data : listData.getList()) {
            if (data.getUserId().equals(userId)) {
                data.setHasAccost(1);
            }
        }
    }
}
