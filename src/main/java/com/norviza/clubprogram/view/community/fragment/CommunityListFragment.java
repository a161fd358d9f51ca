/*
 * Shows a paged list of posts of one type under a banner of activities, and handles the actions
 * offered on each row: open details, open a profile, chat, send a gift, like, and play a voice
 * clip. The "type" argument picks the load path. For "0", reloadData asks for pinned top posts
 * first; showRefreshedDynamics stores them and then requests recommended posts. Any other type
 * requests posts directly. showDynamics receives every page and uses lastDynamicId as the cursor.
 * A single MediaPlayer serves all rows, while the views and flags of the row last shown as playing
 * are kept so stopVoicePlayback can put its play icon back. selectedPosition carries the tapped
 * row from a gift or like request to the callback that updates it.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.TopLinearSmoothScroller;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import app.presenter.DynamicPresenter;
import app.presenter.DynamicView;

import app.dialog.NoticeDialog;
import app.dialog.VipRechargeDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.DeepLinkHandler;
import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.GiftSentEvent;
import app.event.LuckyGiftResultEvent;
import app.event.ReloadEvent;

public class CommunityListFragment extends BaseMvpFragment<DynamicPresenter>
        implements DynamicView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in initView and set to null in onDestroy.
     */
    private MyDynamicAdapter adapter;
    /**
     * Holds the pinned top posts, which showDynamics puts ahead of the first page when type is
     * "0". reloadData sets it to null before each reload.
     */
    private List<DynamicData> dynamicList = new ArrayList<>();
    /**
     * type comes from the "type" argument. lastDynamicId is the paging cursor: "0" means the next
     * page received is a first page, and otherwise it is the id of the last post received.
     */
    private String type, lastDynamicId = "0";

    private MediaPlayer mediaPlayer;
    /**
     * Clip url of the last tapped voice row. A second tap on the same clip while it plays stops it
     * instead of restarting it.
     */
    private String currentVoiceUrl;
    /**
     * A new binder is made on every playVoice call. stopVoicePlayback and onDestroy release it.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * This and the next three fields describe the row last shown as playing. stopVoicePlayback
     * reads them to choose and set that row's play icon.
     */
    private ImageView voiceControlView;
    private LottieAnimationView voiceAnimationView;
    private int voiceSex;
    private boolean voiceSkinPlaying;

    /**
     * Row index saved when a gift or like is started, and read again in onGiftSent and
     * showLikeSuccess.
     */
    private int selectedPosition = 0;

    /**
     * Puts both values into the arguments bundle. Only "type" is read back in this class.
     */
    public static CommunityListFragment newInstance(String type, String summonDesc) {
        Bundle bundle = new Bundle();
        CommunityListFragment fragment = new CommunityListFragment();
        bundle.putString("type", type);
        bundle.putString("summonDesc", summonDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Has three cases. With no player yet, it creates one and prepares it. With a player that is
     * playing, it stops it, restores the previous row's icon, and reprepares 500 ms later. With an
     * idle player, it resets and prepares at once. The reset is needed because MediaPlayer accepts
     * a new data source only in its idle state.
     */
    private void playVoice(String url, LottieAnimationView animationView, ImageView voiceControl, int sex, boolean skin) {
        Uri uri = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(url));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri, animationView, voiceControl, sex, skin);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                stopVoicePlayback();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this delayed step runs, onDestroy may have released the
                        // player and set it to null, or the fragment may have left the resumed
                        // state. Either case drops the request.
                        if (mediaPlayer == null || !isResumed()) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareAndPlay(uri, animationView, voiceControl, sex, skin);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareAndPlay(uri, animationView, voiceControl, sex, skin);
            }
        }
        // A new sensor binder is attached to the player each call. In the delayed branch this
        // happens before the new clip is even prepared.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
    }

    /**
     * Only a playing clip is stopped. A clip that is still preparing is left alone here. The icon
     * is restored before stop is called.
     */
    private void stopVoice() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stopVoicePlayback();
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Setting the cursor back to "0" makes the next showDynamics replace the list rather than
     * append to it. For type "0" the pinned posts are fetched first, and the first page is
     * requested from showRefreshedDynamics.
     */
    private void reloadData() {
        lastDynamicId = "0";
        dynamicList = null;
        presenter.loadActivities();
        if (type.equals("0")) {
            presenter.loadTopDynamics();
        } else {
            presenter.getDynamics(lastDynamicId);
        }
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter();
    }

    /**
     * A first page (cursor "0") replaces the adapter data and a later page is appended. An empty
     * page ends paging. The list passed in is modified in place. Example: type "0", 2 pinned
     * posts, and a first page of 10 posts whose last id is "x" give 12 rows, with the cursor set
     * to "x" because the pinned posts are inserted at the front.
     */
    @Override
    public void showDynamics(List<DynamicData> dynamics) {
        if ("0".equals(lastDynamicId)) {
            if (dynamics.isEmpty()) {
                if ("0".equals(type)) {
                    // Even an empty first page still shows the pinned posts before paging is
                    // marked ended.
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        dynamics.addAll(0, dynamicList);
                    }
                }
                adapter.setNewData(dynamics);
                adapter.loadMoreEnd();
            } else {
                if ("0".equals(type)) {
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        dynamics.addAll(0, dynamicList);
                    }
                }
                adapter.setNewData(dynamics);
                adapter.loadMoreComplete();
                lastDynamicId = dynamics.get(dynamics.size() - 1).getDynamicId();
            }
        } else {
            // Later pages leave the pinned posts untouched, since they are already at the top of
            // the list.
            if (dynamics.isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(dynamics);
                adapter.loadMoreComplete();
                lastDynamicId = dynamics.get(dynamics.size() - 1).getDynamicId();
            }
        }
    }

    /**
     * The cursor is still "0" from reloadData, so the page requested here replaces the list.
     */
    @Override
    public void showRefreshedDynamics(List<DynamicData> fixedTopDynamics) {
        dynamicList = fixedTopDynamics;
        if ("0".equals(type)) {
            presenter.getRecommendDynamics(lastDynamicId);
        } else {
            presenter.getDynamics(lastDynamicId);
        }
    }

    /**
     * Does nothing before the view is bound or when the list is already at its top. It jumps
     * rather than animating.
     */
    public void scrollToTop() {
        if (recycleView == null) return;
        if (!recycleView.canScrollVertically(-1)) return;
        recycleView.scrollToPosition(0);
    }

    /**
     * Expects mediaPlayer to be in its idle state, either newly created or reset. The play icon
     * changes only once preparation finishes. If setting the source fails, the error is printed
     * and the row keeps its play icon.
     */
    public void prepareAndPlay(Uri uri, LottieAnimationView animationView, ImageView voiceControl, int sex, boolean skin) {
        if (audioSensorBinder != null) audioSensorBinder.reset();
        // 异步准备，网络慢时不会卡住界面
        try {
            mediaPlayer.setDataSource(activity, uri); //设置数据源
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {//准备完成后回调
                    // Playing starts only after preparation completes, because starting a
                    // MediaPlayer before that is not allowed.
                    mediaPlayer.start();//开始播放
                    //更改界面选项
                    showVoiceState(animationView, voiceControl, sex, skin);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On natural completion only the UI is restored. The player stays as it is
                    // until the next playVoice resets it.
                    stopVoicePlayback(); // 停止
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    /**
     * Records the row so a later stop can restore it, then picks the pause icon. With a voice
     * skin, sex 1 gets the male VIP icon and any other sex the female one. Without a skin the
     * plain pause icon is used.
     */
    public void showVoiceState(LottieAnimationView animationView, ImageView voiceControl, int sex, boolean skin) {
        voiceControlView = voiceControl;
        voiceAnimationView = animationView;
        voiceSex = sex;
        voiceSkinPlaying = skin;
        animationView.playAnimation();
        if (skin) {
            if (sex == 1) {
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_pause_male);
            } else voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_pause_female);
        } else {
            voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        }
    }

    /**
     * Splits on type the same way as the first load, using the current cursor.
     */
    @Override
    public void onLoadMoreRequested() {
        if ("0".equals(type)) {
            presenter.getRecommendDynamics(lastDynamicId);
        } else {
            presenter.getDynamics(lastDynamicId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicData data = (DynamicData) adapter.getItem(position);
        // Rows whose id is "-1" do not open the detail screen.
        if (!"-1".equals(data.getDynamicId())) {
            CommunityDetailActivity.start(this, data.getDynamicId());

        }
    }

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;


    /**
     * A null or empty list hides the banner.
     */
    @Override
    public void showActivities(List<ActivityBean> activityBeans) {
        if (activityBeans == null || activityBeans.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new BannerImageAdapter<ActivityBean>(activityBeans) {
                @Override
                public void onBindView(BannerImageHolder holder, ActivityBean data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Only items with a non-blank url react to taps. If handleDeepLink returns
                    // false, the url is converted by PermissionHelper.toWebUrl and opened in the
                    // web view screen.
                    if (!TextUtils2.isBlank(data.getUrl())) {
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!DeepLinkHandler.handleDeepLink(getActivity(), getChildFragmentManager(), data.getUrl())) {
                                    WebviewActivity.startWebview(getActivity(), PermissionHelper.toWebUrl(data.getUrl()));

                                }

                            }
                        });
                    }
                    ImageLoader.loadImage(holder.imageView, data.getImage());
                }
            });
            banner.setIndicator(new CircleIndicator(banner.getContext()));
        }

    }

    /**
     * Opens the recharge dialog with argument "0". The VIP dialog's callback uses it.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment
                .newInstance("0")
                .show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Dispatches on the id of the tapped child view. A row whose item is null is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicData dynamicData = (DynamicData) adapter.getItem(position);
        if (dynamicData == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_avatar:
                    UserHomepageActivity.start(this, dynamicData.getUserId(), 5);
                break;
            case R.id.tv_gift: {
                // The gift checks run in this order: gifts to oneself are refused, then the
                // readiness flag, then the sex and VIP rule below.
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                    showToast( "不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().isReady()) {
                    showToast( "人脸认证和实名认证审核通过后，解锁全部功能");

                    return;
                }
                // Saved so onGiftSent can redraw this row.
                this.selectedPosition = position;
                String targetUserId = dynamicData.getUserId();
                String dynamicId = dynamicData.getDynamicId();
                int targetSex = dynamicData.getUserBox().getSex();
                int currentSex = MyApplication.getInstance().getUserInfo2().getSex();

                // A sender of sex 1 without VIP is shown the VIP dialog. Any other sender is
                // blocked when the receiver has sex 1 and no VIP.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                        new VipRechargeDialog(getActivity(), () -> showRechargeDialog()).show();
                        return;
                    }
                } else if (dynamicData.getSex() == 1) {
                    if (dynamicData.getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }
                GiftDialogFragment giftDialog = GiftDialogFragment.newInstance(targetUserId, dynamicId, 2,
                        false,5);

                giftDialog.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onRechargeClick() {
                        RechargeDialogFragment.newInstance("0")
                                .show(CommunityListFragment.this.getChildFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onGiftSent(GiftTemplateData giftTemplate, int count, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());

                        // After a gift succeeds, the post is marked as gifted. The gift's diamond
                        // value and the count are combined with PermissionHelper.multiply, and the
                        // result is added to the post's receiveDiamond string with
                        // PermissionHelper.add before the row is redrawn.
                        if (dynamicData.getIsSendGift() == 0) {
                            dynamicData.setIsSendGift(1);
                        }
                        String giftTotalDiamond = PermissionHelper.multiply(String.valueOf(giftTemplate.getDiamond()), String.valueOf(count));
                        String currentTotal = dynamicData.getReceiveDiamond();
                        currentTotal = PermissionHelper.add(currentTotal, giftTotalDiamond);
                        dynamicData.setReceiveDiamond(currentTotal);

                        // Here adapter is the callback parameter, the same list adapter, and the
                        // row index is the one saved when the gift was started.
                        adapter.setData(CommunityListFragment.this.selectedPosition, dynamicData);

                        // When the receiver's sex differs from the current user's, a cached member
                        // record is made from the post's user box. This happens if the record is
                        // missing or has an empty nickname.
                        if ((dynamicData.getUserBox().getSex() != MyApplication.getInstance().getUserInfo2().getSex())) {
                            MemberData memberData = AccountManager.getInstance().getMemberMap().get(dynamicData.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                memberData = new MemberData(dynamicData.getUserId(), dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getAvatar(), dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getCharmValue(), dynamicData.getUserBox().getVip());
                                AccountManager.getInstance().saveMember(memberData);
                            }
                        }
                    }
                });

                giftDialog.show(getChildFragmentManager(), "GiftDialogFragment");

                break;
            }
            case R.id.iv_accost: {
                // Users of sex 2 without community certification are stopped. All others open a
                // chat built from the post's user id, with source 5.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 2 && MyApplication.getInstance().getUserInfo2().getIsCommunityCertification() == 0) {
                    showToast("请先完成认证");
                    return;
                } else {
                    ChatActivity.startWithSource(activity, "co.user." + dynamicData.getUserId(), 5);
                }
            }
            break;

            case R.id.layout_voice: {
                // The clip url is read from the photo field. The literal string "null" means the
                // row has no clip.
                if ("null".equals(dynamicData.getPhoto())) return;
                LottieAnimationView lottieView = view.findViewById(R.id.iv_voice);
                ImageView voiceControlImage = view.findViewById(R.id.iv_voice_control);
                // Tapping the clip that is currently playing stops it. Any other tap, whether on a
                // different clip or on the same clip while not playing, starts it from the
                // beginning.
                if (mediaPlayer != null && dynamicData.getPhoto().equals(currentVoiceUrl)) {
                    if (mediaPlayer.isPlaying()) {
                        stopVoice();
                        return;
                    }
                }
                currentVoiceUrl = dynamicData.getPhoto();
                playVoice(dynamicData.getPhoto(), lottieView, voiceControlImage, dynamicData.getUserBox().getSex(), !TextUtils2.isBlank(dynamicData.getUserBox().getVoiceMsgSkin()));
                break;
            }

            case R.id.tv_like: {//点赞
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己点赞");
                    return;
                }
                // Posts that are already liked are ignored, so a repeat tap sends no second
                // request.
                if (dynamicData.getIsLike() == 1) { // 已点赞
                    return;
                }
                this.selectedPosition = position;
                presenter.likeDynamic(dynamicData.getDynamicId(), dynamicData.getUserId());
            }
            break;
        }
    }

    /**
     * Uses the row saved in onItemChildClick. getItem returns null for an index outside the list,
     * and the method then stops. For example, a count of 4 becomes 5 and the row is marked liked.
     */
    @Override
    public void showLikeSuccess() {
        DynamicData data = adapter.getItem(selectedPosition);
        if (data == null) {
            return;
        }
        data.setIsLike(1);
        data.setLikeCount(data.getLikeCount() + 1);
        adapter.setData(selectedPosition, data);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the argument check, so even a fragment without arguments gets an
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Without arguments no adapter or listeners are set up.
        if (getArguments() == null) {
            return;
        }
        type = getArguments().getString("type");
        // The first load is started here, before the adapter exists. loadData is left empty.
        reloadData();

        adapter = new MyDynamicAdapter(dynamicList, false,false);
        // Replaces smooth scrolling so every smoothScrollToPosition call uses
        // TopLinearSmoothScroller.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                TopLinearSmoothScroller linearSmoothScroller=
                        new TopLinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        // Lets the empty view appear together with any header instead of replacing it.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(R.layout.layout_no_comment, recycleView);
        adapter.setOnLoadMoreListener(this, recycleView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        presenter.setRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                // Marks paging as ended while the list reloads from its first page.
                adapter.loadMoreEnd(false);
            }
        });

        // 只有 AppBar 完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports an offset of 0 when fully expanded and a negative value
                // once it starts collapsing.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Unregistering stops events from reaching the destroyed fragment. Setting the player to null
     * afterwards makes the delayed step in playVoice give up.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The sensor binder is released first; a playing player is stopped, then released.
        if (audioSensorBinder != null) audioSensorBinder.release();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        audioSensorBinder = null;
        mediaPlayer = null;
        dynamicList = null;
        adapter = null;
        super.onDestroy();
    }

    /**
     * Any reload event restarts the list from its first page.
     */
    @Subscribe
    public void onEvent(ReloadEvent event) {
        reloadData();
    }

    // 停止播放后恢复语音按钮状态
    public void stopVoicePlayback() {
        // Callers reach this only after a clip has started, so showVoiceState has already set
        // voiceControlView and the flags used here. The sensor binder is released too, and
        // playVoice creates a new one.
        if (voiceAnimationView != null) {
            if (voiceAnimationView.isAnimating()) {
                voiceAnimationView.cancelAnimation();
            }
        }
        if (voiceSkinPlaying) {
            if (voiceSex == 1) {
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_male);
            } else
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_female);

        } else {
            voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // A playing clip is stopped. A clip still preparing has its prepared listener removed so
        // it cannot start while paused. prepareAndPlay sets a new listener on the next play.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stopVoice();
            } else {
                mediaPlayer.setOnPreparedListener(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the event's value as text in a notice dialog.
     */
    @Subscribe
    public void onEvent(LuckyGiftResultEvent event) {
        new NoticeDialog(getActivity(), String.valueOf(event.getValue())).show();
    }
}
