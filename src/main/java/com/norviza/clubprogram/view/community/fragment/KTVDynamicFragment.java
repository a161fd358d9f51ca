/*
 * Shows a paged feed of song-order posts and handles taps on each row's avatar, sing-order button,
 * gift button and voice clip. initView wires the adapter, pull-to-refresh and load-more, then
 * loadData asks the presenter for entries from the lastOrderId cursor. The presenter answers
 * through showSongDynamics or showError: a cursor of 0 replaces the list, any other cursor appends
 * to it, and each non-empty page moves the cursor on. All voice clips share one MediaPlayer.
 * playingPosition marks the row whose clip is playing, and each row's playing flag drives its
 * icon. stopPlayback runs before a new clip starts and whenever the fragment pauses, so the marks
 * stay in step with the player.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.adapter.KTVDynamicAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.SongDynamicPresenter;
import app.presenter.SongDynamicView;

import app.dialog.VipRechargeDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.PermissionHelper;
import app.net.MediaUrlBuilder;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

import app.event.GiftSentEvent;

/**
 * Acts as the SongDynamicView for the SongDynamicPresenter that createPresenter builds; requests
 * go out through the inherited presenter field.
 */
public class KTVDynamicFragment extends BaseMvpFragment<SongDynamicPresenter> implements SongDynamicView {

    /**
     * The three views are filled by KTVDynamicFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layoutNoData)
    LinearLayout noDataLayout;

    private KTVDynamicAdapter adapter;
    /**
     * Paging cursor. A value of 0 means the next response is a first page and replaces the list;
     * otherwise it holds the songOrderId of the last row shown and is passed on to fetch the
     * following page.
     */
    private long lastOrderId = 0;
    /**
     * Row whose gift button opened the gift dialog, kept so onGiftSent can write the updated
     * entry back to that row later.
     */
    private int clickedPosition = 0;

    // 语音播放相关
    private AudioSensorBinder audioSensor;
    /**
     * One player is reused for every clip; it is created on the first play and released in
     * onDestroy.
     */
    private MediaPlayer player;
    /**
     * Fetched lazily in onPrepared, so focus calls made before any clip has been prepared return
     * without doing anything.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Built in initView on API 26 and up only; on those versions it takes the place of
     * focusListener in the focus calls.
     */
    private AudioFocusRequest focusRequest;
    /**
     * Adapter position of the row whose clip is playing or preparing, or -1 when none is.
     */
    private int playingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktv_dynamic;
    }

    /**
     * Sets up row and child clicks, refresh and paging, and the audio-focus request, then attaches
     * the adapter and loads the first page.
     */
    @Override
    protected void initView() {
        super.initView();
        adapter = new KTVDynamicAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps with no item behind the position are ignored instead of opening the detail
                // page.
                SongDynamicBean songDynamicBean = (SongDynamicBean) adapter.getItem(position);
                if (songDynamicBean == null) {
                    return;
                }
                SongOrderDetailActivity.start(getActivity(),songDynamicBean.getSongOrderId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SongDynamicBean songDynamicBean = (SongDynamicBean) adapter.getItem(position);
                if (songDynamicBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.view_avatar:
                        // Opens the poster's homepage by user id.
                        UserHomepageActivity.start(getActivity(), String.valueOf(songDynamicBean.getUserId()), 10);
                        break;
                    // Ordering a song from yourself is refused. Otherwise a non-cancelable dialog
                    // opens with the poster's id, song list and order price; both listener
                    // callbacks do nothing. getUserId must hold digits, because Long.parseLong
                    // throws on anything else.
                    case R.id.tv_pub:
                        // 不能给自己点歌
                        if (songDynamicBean.getUserId().equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
                            showToast("不能自己点唱");
                            return;
                        }
                        PubSongDialogFragment pubSongDialogFragment = PubSongDialogFragment.newInstance(Long.parseLong(songDynamicBean.getUserId()), songDynamicBean.getSongList(), songDynamicBean.getSongOrderPrice());
                        pubSongDialogFragment.show(getChildFragmentManager(), "PubSongDialogFragment");
                        pubSongDialogFragment.setCancelable(false);
                        pubSongDialogFragment.setPubSongListener(new PubSongDialogFragment.PubSongListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    // The gift checks run in order: self-gift, then the certification prompt, then
                    // the VIP rules. The first check that fails shows its message and returns
                    // before the gift dialog opens.
                    case R.id.tv_gift:
                        // 不能给自己送礼物
                        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(songDynamicBean.getUserId())) {
                            showToast("不能对自己送礼");
                            return;
                        }
                        if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                            showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                            return;
                        }
                        // Stored now because onGiftSent runs only later, once the dialog
                        // reports a completed send.
                        clickedPosition = position;
                        String userId = songDynamicBean.getUserId();
                        String sourceId = String.valueOf(songDynamicBean.getSongOrderId());
                        // The VIP rules depend on sex codes. A sender with sex 1 and vip 0 gets
                        // the VIP dialog, whose callback opens recharge. Any other sender is
                        // blocked only when the recipient has sex 1 and vip 0. Example: a sex 2
                        // sender gifting a sex 1, vip 0 recipient sees the toast; the same
                        // recipient with vip 1 lets the dialog open.
                        if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                            if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                                // vip送礼
                                VipRechargeDialog vipRechargeDialog = new VipRechargeDialog(getActivity(), () -> showRechargeDialog());
                                vipRechargeDialog.show();
                                return;
                            }
                        } else {
                            if (songDynamicBean.getSex() == 1) {
                                if (songDynamicBean.getVip() == 0) {
                                    showToast("非VIP男用户无法接收礼物");
                                    return;
                                }
                            }
                        }
                        // Opens the gift picker for the poster, with the song order id as the
                        // source; 5, false and 10 are passed through as given.
                        GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(userId,sourceId, 5, false,10);
                        giftDialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                            @Override
                            public void onRechargeClick() {
                                // A recharge request from inside the gift dialog opens the same
                                // recharge dialog as showRechargeDialog, with the argument "0".
                                RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                                rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                            }

                            @Override
                            public void onGiftSent(GiftTemplateData giftTemplateData, int sendCount, GiftSendData giftSendData) {
                                showToast("送礼成功");
                                // 送礼物成功，发送事件通知
                                EventBus.getDefault().post(new GiftSentEvent());
                                // Flags the row as already gifted; a row already at 1 is left
                                // unchanged.
                                if (songDynamicBean.getIsSendGift() == 0){
                                    songDynamicBean.setIsSendGift(1);
                                }
                                // 当前选中项的收礼价值
                                String giftDiamonds = PermissionHelper.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(sendCount));
                                // PermissionHelper.multiply combines the gift's diamond value and
                                // sendCount, and add puts that result onto the row's
                                // receiveDiamond string. The row is then written back at
                                // clickedPosition, so its shown total refreshes without a reload.
                                String receivedTotal=PermissionHelper.add(songDynamicBean.getReceiveDiamond(),giftDiamonds);
                                songDynamicBean.setReceiveDiamond(receivedTotal);
                                adapter.setData(clickedPosition, songDynamicBean);
                                // 对方性别和自己不同 且 本地不存在对方的信息时，保存对方信息
                                boolean isSameSex = (songDynamicBean.getSex() == MyApplication.getInstance().getUserInfo2().getSex());
                                // When the recipient is of the other sex, their profile is cached
                                // in AccountManager's member map. This happens only if there is no
                                // entry yet or the stored nickname is empty; an existing entry
                                // with a nickname is left untouched.
                                if (!isSameSex){
                                    // 如果不同
                                    MemberData memberData = AccountManager.getInstance().getMemberMap().get(songDynamicBean.getUserId());
                                    // 如果没有
                                    if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                        // 没有就添加数据
                                        MemberData memberDataNew = new MemberData(songDynamicBean.getUserId(), songDynamicBean.getNickname(), songDynamicBean.getAvatar(), songDynamicBean.getSex(), songDynamicBean.getCharmLevel(), songDynamicBean.getVip());
                                        AccountManager.getInstance().saveMember(memberDataNew);
                                    }
                                }
                            }
                        });
                        giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
                        break;
                    // Tapping the playing row's voice area stops it; tapping another row switches
                    // playback to that row.
                    case R.id.layout_voice:
                        // 点击喇叭的时候,播放/停止播放
                        togglePlay(position);
                        break;
                }
            }
        });

        // 下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Refresh resets the cursor to 0 so the next response replaces the list, and calls
            // loadMoreEnd(false) before fetching.
            @Override
            public void onRefresh() {
                lastOrderId = 0;
                adapter.loadMoreEnd(false);
                loadData();
            }

        });
        // 上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Load-more uses the current cursor, so it continues after the last row shown.
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);

        // Focus changes are ignored. The listener exists to be passed to the focus calls below API
        // 26 and to the request builder.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // Android8.0 焦点监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for transient focus, with willPauseWhenDucked set and delayed gain accepted.
            // Below API 26 focusRequest stays null and the listener-based calls are used instead.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusListener).build();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Same reset as a refresh, so the first page replaces any rows already there.
        lastOrderId = 0;
        adapter.loadMoreEnd(false);
    }

    @Override
    protected SongDynamicPresenter createPresenter() {
        return new SongDynamicPresenter();
    }

    /**
     * Requests one page from the presenter using lastOrderId; the result comes back through
     * showSongDynamics or showError. BaseFragment also calls it for the first page, once the tab
     * is first shown.
     */
    @Override
    public void loadData() {
        presenter.loadSongDynamics(lastOrderId);
    }

    /**
     * On a failed request, shows the message and shows the empty view only if no page has loaded
     * yet (cursor 0). It also stops the refresh spinner and marks load-more as failed, so the
     * footer offers a retry.
     */
    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        if (lastOrderId == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    /**
     * Handles a page. An empty page with cursor 0 clears the list and shows the empty view; an
     * empty page with a cursor keeps the rows and only ends load-more. A non-empty page replaces
     * the list (cursor 0) or is appended, and the cursor then becomes the last item's songOrderId.
     * Example: a first page with ids 90, 75 and 60 sets lastOrderId to 60, and the next loadData
     * passes 60.
     */
    @Override
    public void showSongDynamics(List<SongDynamicBean> songDynamicBeans) {
        // The list must not be null, because isEmpty is called on it directly.
        if (songDynamicBeans.isEmpty()) {
            adapter.loadMoreEnd();
            if (lastOrderId == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<SongDynamicBean>());
            }
        } else {
            if (lastOrderId == 0) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(songDynamicBeans);
            } else {
                //将新加载的数据添加到原数据中
                adapter.addData(songDynamicBeans);
            }
            adapter.loadMoreComplete();
            // Must come after the lastOrderId == 0 checks above; otherwise a first page would be
            // appended instead of replacing the list.
            lastOrderId = songDynamicBeans.get(songDynamicBeans.size() - 1).getSongOrderId();
        }
        // Runs for both empty and non-empty pages, so the refresh spinner always stops.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Releases the sensor binder and the player, abandoning focus before the player stops. player
     * is set to null, so any later play would build a new one.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensor != null) {
            audioSensor.release();
            audioSensor = null;
        }
        if (player != null) {
            abandonAudioFocus();
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the recharge dialog with the argument "0"; it is the VIP dialog's callback.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 语音播放相关
     */
    @Override
    public void onPause() {
        //  停止播放
        super.onPause();
        // Stops audio once the fragment is paused. The player itself is kept for reuse until
        // onDestroy.
        stopPlayback();
    }

    /**
     * Example: with row 2 playing, tapping 2 stops it and leaves playingPosition at -1. Tapping 5
     * instead stops 2, clears its icon, marks 5 and plays its songRecording. stopPlayback must
     * come before the assignment, because it resets playingPosition to -1.
     */
    private void togglePlay(int position) {
        if (position == playingPosition) { // 重复点击，停止播放
            stopPlayback();
        } else { // 点击其它，停止当前播放，播放目标音频
            stopPlayback();
            playingPosition = position;
            setItemPlaying(position, true);
            SongDynamicBean data = adapter.getItem(position);
            playRecording(data.getSongRecording());
        }
    }

    /**
     * Called from KTVFragment.scrollCurrentToTop when the dynamic tab is not the talent tab.
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Builds the full address from the stored recording via MediaUrlBuilder, then starts in one of
     * three ways: a fresh player; a playing one, stopped and restarted after 500 ms; or an idle
     * one, reset at once. reset puts the player back in the idle state that setDataSource
     * requires. A new AudioSensorBinder is tied to the player after each start request.
     */
    private void playRecording(String recording) {
        Uri url = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(recording));
        if (player == null) {
            player = new MediaPlayer();
            startPlayback(url);
        } else if (player.isPlaying()) {
            abandonAudioFocus();
            player.stop();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player == null) {
                        return;
                    }
                    player.reset();
                    startPlayback(url);
                }
            }, 500);
        } else {
            player.reset();
            startPlayback(url);
        }
        audioSensor = new AudioSensorBinder((AppCompatActivity) activity, player);
    }

    /**
     * Stops the player only if it is playing, then clears the row flag, releases the sensor binder
     * and sets playingPosition to -1. With nothing playing, it just clears that state.
     */
    private void stopPlayback() {
        if (player != null && player.isPlaying()) {
            abandonAudioFocus();
            player.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }
        if (audioSensor != null) {
            audioSensor.release();
            audioSensor = null;
        }
        playingPosition = -1;
    }

    /**
     * Sets the source and prepares asynchronously; playback starts in onPrepared once focus has
     * been requested. An exception from setDataSource or prepareAsync is printed, and the clip
     * does not play.
     */
    private void startPlayback(Uri url) {
        if (audioSensor != null) {
            audioSensor.reset();
        }
        try {
            player.setDataSource(activity, url);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // audioManager is fetched here on first use, which is why focus calls before
                    // this point do nothing.
                    if (audioManager == null) {
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }
                    if (playingPosition == -1) {
                        return;
                    }
                    requestAudioFocus();
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    // Completion is handled on the UI thread because stopPlayback updates the
                    // adapter. Focus is abandoned here directly, since stopPlayback abandons it
                    // only while the player reports it is playing, and it no longer does after
                    // completion.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            abandonAudioFocus();
                            stopPlayback();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (playingPosition != -1) {
                setItemPlaying(playingPosition, false);
                playingPosition = -1;
            }
        }
    }

    /**
     * Uses the request object on API 26 and up and the listener below that; returns early until
     * audioManager has been fetched.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Mirrors abandonAudioFocus; below API 26 it asks for transient focus on the music stream.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Sets the row's playing flag and redraws only that row, so its voice icon updates.
     */
    private void setItemPlaying(int position, boolean isPlaying) {
        SongDynamicBean data = adapter.getItem(position);
        // 记录对应的内容
        data.setPlaying(isPlaying);
        adapter.notifyItemChanged(position);
    }
}
