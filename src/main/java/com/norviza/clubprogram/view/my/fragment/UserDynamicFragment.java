/*
 * Lists a user's dynamics in a paged feed and decides how much of it the viewer may see. initData
 * reads the UserData argument, wires the adapter and child-click handling, and sends the first
 * request with cursor "0". The presenter answers through showDynamics, which picks one of four
 * cases: the viewer's own profile, a same-sex profile, an opposite-sex profile without a talk
 * relation, or one with a relation. Only the first and last cases page. pageCursor is shared by
 * every request and is advanced to the last item's top timestamp. EventBus events and
 * onRelationEstablished reset the cursor and reload, while clickedPosition carries the tapped row
 * to the like and gift callbacks.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.VipRechargeDialog;

import app.profile.DynamicListPresenter;
import app.profile.DynamicListView;

import java.util.ArrayList;
import java.util.List;

import app.net.PermissionHelper;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.ChatClosedEvent;
import app.event.RelationChangedEvent;
import app.event.DynamicRefreshEvent;
import app.event.GiftSentEvent;

public class UserDynamicFragment extends BaseMvpFragment<DynamicListPresenter> implements DynamicListView {
    @BindView(R.id.recycler_view)
    RecyclerView rvDynamic;
    private MyDynamicAdapter adapter;
    /**
     * The same list instance is handed to the adapter at construction time.
     */
    private List<DynamicData> dynamicList = new ArrayList<>();
    /**
     * Set when a like or gift request starts; onLikeSuccess and onGiftSent update the row at this
     * index, not the one currently in view.
     */
    private int clickedPosition;
    /**
     * "0" marks the first page: showDynamics replaces the data for it and appends for any other
     * cursor value.
     */
    private String pageCursor = "0";
    private UserData userData;
    private TextView unlockView;

    public static UserDynamicFragment newInstance(String type, UserData userData) {
        Bundle args = new Bundle();
        UserDynamicFragment fragment = new UserDynamicFragment();
        args.putString("type", type);
        args.putSerializable("userData", userData);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected DynamicListPresenter createPresenter() {
        return new DynamicListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }




    @Override
    public void onLikeSuccess() {
        // The row is updated in place with the liked flag instead of reloading the feed.
        DynamicData dynamicData = adapter.getItem(clickedPosition);
        if (dynamicData == null) {
            return;
        }
        dynamicData.setIsLike(1);
        adapter.setData(clickedPosition, dynamicData);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration happens before the userData check, and onDestroy unregisters only if
        // registered, so both exits from initData are covered.
        EventBus.getDefault().register(this);
        userData = (UserData) getArguments().getSerializable("userData");
        if (userData == null) {
            return;
        }
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyDynamicAdapter(dynamicList, true, false);
        // Lets header and footer views show alongside the empty view when the list has no items.
        adapter.setHeaderAndEmpty(true);
        rvDynamic.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_my_dynamic_list_empty_view, rvDynamic);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicData dynamicData = (DynamicData) adapter.getItem(position);
                CommunityDetailActivity.start(activity, dynamicData.getDynamicId());
            }
        });
        // 给item里面的子控件设置点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Used as the VIP dialog's callback, so a non-VIP sender is sent on to recharge.
            private void showRechargeDialog() {
                RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the fragment's own adapter field rather than the callback's
                // adapter parameter.
                DynamicData dynamicData = UserDynamicFragment.this.adapter.getData().get(position);
                if (dynamicData == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.layout_voice://语音
                        String photo = dynamicData.getPhoto();
                        // A photo value equal to the literal text "null" ends handling before
                        // playback.
                        if ("null".equals(photo)) {
                            return;
                        }
                        LottieAnimationView voiceIv = view.findViewById(R.id.iv_voice);
                        ImageView ivVoiceControl = view.findViewById(R.id.iv_voice_control);
                        // Playback is handed to the host activity, so the cast assumes this
                        // fragment sits in UserHomepageActivity; with no activity attached,
                        // nothing plays.
                        UserHomepageActivity myActivity = (UserHomepageActivity) getActivity();
                        if (myActivity == null) {
                            return;
                        }
                        myActivity.playVoice(dynamicData, voiceIv, ivVoiceControl);
                        break;
                    case R.id.tv_like://点赞
                        // Likes on the viewer's own dynamics are refused, and a row already liked
                        // is ignored, so no request repeats; only a new like records
                        // clickedPosition.
                        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                            showToast("不能对自己点赞");
                            break;
                        }
                        if (dynamicData.getIsLike() == 1) {
                            break;
                        }
                        clickedPosition = position;
                        presenter.likeDynamic(dynamicData.getDynamicId(), dynamicData.getUserId());
                        break;
                    case R.id.tv_gift://打赏礼物
                        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                            showToast("不能对自己送礼");
                            break;
                        }
                        clickedPosition = position;
                        String sendUid = dynamicData.getUserId();
                        String dynamicId = dynamicData.getDynamicId();
                        int receiverSex = dynamicData.getUserBox().getSex();
                        int senderSex = MyApplication.getInstance().getUserInfo2().getSex();
                        int vip = MyApplication.getInstance().getUserInfo2().getVip();
                        // A sender with sex 1 who is not VIP gets the VIP dialog instead of the
                        // gift dialog. Any other sender is blocked when the dynamic's author has
                        // sex 1 and is not VIP. For example, a sender with sex 2 gifting a non-VIP
                        // sex-1 author sees the toast and no dialog.
                        if (senderSex == 1) {
                            // 当前用户是男用户
                            if (vip == 0) {
                                // 非VIP用户弹出开通VIP弹框
                                new VipRechargeDialog(getActivity(), () -> {
                                    showRechargeDialog();
                                }).show();
                                break;
                            }
                        } else {
                            if (dynamicData.getSex() == 1 && dynamicData.getVip() == 0) {
                                showToast("非VIP男用户无法接收礼物");
                                // Nothing follows the switch, so this return has the same effect
                                // as the breaks used in the other branches.
                                return;
                            }
                        }
                        // 展示送礼dialog
                        GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(sendUid, dynamicId, 2, false, 5);
                        giftDialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                            @Override
                            public void onRechargeClick() {
                                RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
                            }

                            @Override
                            public void onGiftSent(GiftTemplateData giftTemplateData, int selectedNum, GiftSendData sendGiftData) {
                                showToast("送礼成功");
                                EventBus.getDefault().post(new GiftSentEvent());

                                // Marks the row as having received a gift from the viewer; rows
                                // already marked are left alone.
                                if (dynamicData.getIsSendGift() == 0) {
                                    dynamicData.setIsSendGift(1);
                                }

                                // The row's receiveDiamond is replaced with a value that
                                // PermissionHelper computes from the gift's diamond value, the
                                // selected count and the previous total; the row is then refreshed
                                // at clickedPosition.
                                String giftValue = PermissionHelper.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(selectedNum));
                                String afterReceiveDiamond = PermissionHelper.add(dynamicData.getReceiveDiamond(), giftValue);
                                dynamicData.setReceiveDiamond(afterReceiveDiamond);
                                UserDynamicFragment.this.adapter.setData(clickedPosition, dynamicData);

                                // 是否是同性
                                boolean isSameSex = dynamicData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo2().getSex();
                                // Only for an opposite-sex recipient, a member entry is added from
                                // the dynamic's userBox fields when none exists locally or the
                                // existing one has no nickname.
                                if (!isSameSex) {
                                    // 判断接收者是否本地存在
                                    MemberData memberData = AccountManager.getInstance().getMemberMap().get(dynamicData.getUserId());
                                    if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                        MemberData insertMemberData = new MemberData(dynamicData.getUserId(), dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getAvatar(), dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getCharmValue(), dynamicData.getUserBox().getVip());
                                        AccountManager.getInstance().addMember(insertMemberData);
                                    }
                                }
                            }
                        });
                        giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
                        break;
                }


            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter == null) {
                    return;
                }
                // Load-more sends whatever cursor the last page left in pageCursor.
                presenter.loadDynamics(userData.getUserInfo().getUserId(), pageCursor);
            }
        }, rvDynamic);
        // The first request always goes out with the initial cursor "0".
        presenter.loadDynamics(userData.getUserInfo().getUserId(), pageCursor);
    }

    @Override
    public void showDynamics(List<DynamicData> dynamics) {
        // An empty page ends paging and returns before the cursor update at the bottom, which
        // reads the last element and would fail on an empty list.
        if (dynamics.size() == 0) {
            if ("0".equals(pageCursor)) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.loadMoreEnd();
            return;
        } else {
            // The viewer's own profile pages freely: cursor "0" replaces the data and any later
            // cursor appends.
            if (userData.getUserInfo().getUserId().equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
                // 1.是自己
                if ("0".equals(pageCursor)) {
                    adapter.setNewData(dynamics);
                } else {
                    adapter.addData(dynamics);
                }
                adapter.loadMoreComplete();
            } else if (userData.getUserInfo().getSex() == MyApplication.getInstance().getUserInfo2().getSex()) {
                // 2.同性：最多展示三条，无需解锁
                if (dynamics.size() > 3) {
                    List<DynamicData> list = new ArrayList<>();
                    for (int i = 0; i < dynamics.size(); i++) {
                        if (i < 3) {
                            list.add(dynamics.get(i));
                        }
                        if (i == 2) {
                            break;
                        }
                    }
                    adapter.setNewData(list);
                    View view = LayoutInflater.from(activity).inflate(R.layout.foot_view_user_only_for_friend, rvDynamic, false);
                    adapter.setFooterView(view);
                    // 只展示三条
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setNewData(dynamics);
                }
                // Same-sex profiles end paging in both branches, so no further page is requested.
                adapter.loadMoreEnd();
            } else {
                // An opposite-sex profile whose isTalkRelation is not 1 gets the same three-item
                // cap. When there are more than three items, both the friends-only footer and the
                // unlock footer are added. Otherwise every item is shown with only the unlock
                // footer.
                if (userData.getUserInfo().getIsTalkRelation() != 1) {
                    // 3、否则就是隔类不是同性
                    if (dynamics.size() > 3) {
                        List<DynamicData> list = new ArrayList<>();
                        for (int i = 0; i < dynamics.size(); i++) {
                            if (i < 3) {
                                list.add(dynamics.get(i));
                            }
                            if (i == 2) {
                                break;
                            }
                        }
                        adapter.setNewData(list);
                        View view = LayoutInflater.from(activity).inflate(R.layout.foot_view_user_only_for_friend, rvDynamic, false);
                        adapter.addFooterView(view);
                        View unlockFooter = LayoutInflater.from(activity).inflate(R.layout.foot_view_user_unlock, rvDynamic, false);
                        adapter.addFooterView(unlockFooter);
                        unlockView = unlockFooter.findViewById(R.id.tv_unlock);
                        unlockView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The unlock button opens a chat keyed by "co.user." plus the
                                // profile's user id, with source 5.
                                ChatActivity.startWithSource(activity, "co.user." + userData.getUserInfo().getUserId(), 5);
                            }
                        });
                    } else {
                        adapter.setNewData(dynamics);
                        View view = LayoutInflater.from(activity).inflate(R.layout.foot_view_user_unlock, rvDynamic, false);
                        adapter.setFooterView(view);
                        unlockView = view.findViewById(R.id.tv_unlock);
                        unlockView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatActivity.startWithSource(activity, "co.user." + userData.getUserInfo().getUserId(), 5);
                            }
                        });
                    }
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                } else {
                    // 已解锁的状态。数据全部展示，去掉展示解锁的foot_view
                    if (adapter.getFooterLayoutCount() >= 1) {
                        adapter.removeAllFooterView();
                    }
                    if ("0".equals(pageCursor)) {
                        adapter.setNewData(dynamics);
                    } else {
                        adapter.addData(dynamics);
                    }
                    adapter.loadMoreComplete();
                }
            }


        }
        // The next request starts after the last item of this page. For example, a page ending
        // with an item whose top timestamp is "12345" makes the following load send "12345". This
        // also runs in the capped cases, where paging is already off.
        pageCursor = dynamics.get(dynamics.size() - 1).getTopTimestamp();

    }

    /**
     * Called when the viewer gains a talk relation with this profile. The flag is set before the
     * reload, and the cursor is reset to "0", so the next showDynamics takes the unlocked branch
     * and replaces the capped list. The profile is also stored as a member with its formatted
     * intimacy, and ChatClosedEvent(true) is posted.
     */
    public void onRelationEstablished() {
        userData.getUserInfo().setIsTalkRelation(1);
        pageCursor = "0";
        presenter.loadDynamics(userData.getUserInfo().getUserId(), pageCursor);
        MemberData memberData = new MemberData(userData.getUserInfo().getUserId(), userData.getUserInfo().getNickname(), userData.getUserInfo().getAvatar(), userData.getUserInfo().getSex(), userData.getUserInfo().getCharmValue(), userData.getUserInfo().getVip(), PermissionHelper.formatIntimacy(userData.getUserInfo().getIntimacy()));
        AccountManager.getInstance().addMember(memberData);
        EventBus.getDefault().post(new ChatClosedEvent(true));
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Subscribe
    public void onEvent(DynamicRefreshEvent event) {
        // Refresh events reload only when the profile shown is the viewer's own; the cursor reset
        // makes the result replace the list.
        if (!MyApplication.getInstance().getUserInfo2().getUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        pageCursor = "0";
        presenter.loadDynamics(userData.getUserInfo().getUserId(), pageCursor);
    }

    /**
     * 与当前用户建立对话关系后刷新页面数据
     */
    @Subscribe
    public void onEvent(RelationChangedEvent event) {
        // Ignores relation changes for any other user id.
        if (!event.getUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        // 将此人设置为可对话
        onRelationEstablished();
    }

    /**
     * Empty because initData already sends the first request.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onLoadFailed() {

    }
}
