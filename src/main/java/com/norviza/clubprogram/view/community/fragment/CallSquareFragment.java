/*
 * Shows a two-column, paged grid of users who can be called by voice or whose recorded voice intro
 * can be played. The presenter returns pages through showVoiceUsers and showError, and
 * pull-to-refresh resets paging to the first page. A call tap goes to callUser, which may first
 * settle a stored voice order through the presenter, then passes the microphone permission check,
 * then reaches startCall, which checks the connection, VIP state and diamond balance before
 * opening the call screen. The MediaPlayer, the sensor binder and audio focus are shared by
 * togglePlayback, startPlayback, prepareAndPlay and stopPlayback, with playingIndex marking the
 * active row. A CallEvent whose call id matches pendingCallId raises a greeting dialog.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.community.adapter.CallSquareAdapter;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.VoiceUserPresenter;
import app.presenter.VoiceUserView;

import app.dialog.VipRechargeDialog;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.PermissionGroups;
import app.net.PermissionUtils;
import app.net.PermissionHelper;
import app.net.DialogHelper;
import app.net.MediaUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.CallEvent;

import xindong.beauty.app.R;

public class CallSquareFragment extends BaseMvpFragment<VoiceUserPresenter> implements VoiceUserView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layoutNoData)
    LinearLayout noDataLayout;


    /**
     * Page to request next, starting at 1. showVoiceUsers advances it only after a non-empty
     * result, so a failed or empty request asks for the same page again.
     */
    private int page = 1;
    private CallSquareAdapter adapter;
    /**
     * Created on first playback and reused through reset for later clips. It is released and
     * nulled only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private AudioSensorBinder audioSensorBinder;


    /**
     * Fetched in onPrepared on the first playback. While it is null, requestAudioFocus and
     * abandonAudioFocus do nothing.
     */
    private AudioManager audioManager;
    /**
     * Built in initView only on API 26 and above. Older versions pass focusListener directly to
     * AudioManager instead.
     */
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Callee id of the last call started, for example "co.user.42" for user 42. onEvent reacts
     * only to call ids equal to it.
     */
    private String pendingCallId = null;
    /**
     * Adapter position of the row whose clip is playing or preparing, or -1 when there is none.
     */
    private int playingIndex = -1;


    /**
     * Calls startCall at once when audio permission is already held. Otherwise it requests the
     * permission: a grant continues to startCall, and a denial shows a dialog that can open the
     * app settings. Both callUser and onVoiceFinished reach a call only through here.
     */
    @SuppressLint("CheckResult")
    private void requestMicPermissionThenCall(VoiceUserData voiceUserData) {

        if (PermissionUtils.hasAudioPermission(getActivity())) {
            startCall(voiceUserData);
            return;
        }

        PermissionHelper.requestPermissions(
                this,
                "连麦功能需要手机的麦克风权限",
                PermissionGroups.getAudioPermissions(),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startCall(voiceUserData);
                    }

                    @Override
                    public void onDenied() {
                        DialogHelper.showConfirmDialog(
                                getActivity(),
                                "去申请录音权限",
                                "录音权限被你禁止了，无法连麦，是否要去重新设置？",
                                (dialog, which) -> openAppSettings(dialog, which)
                        ).show();
                    }

                    // Opens this app's settings screen so the permission can be enabled, then
                    // dismisses the dialog that was tapped.
                    private void openAppSettings(DialogInterface dialog, int which) {
                        PermissionHelper.openSettings(getActivity());
                        dialog.dismiss();
                    }
                }
        );
    }


    @Override
    protected VoiceUserPresenter createPresenter() {
        return new VoiceUserPresenter();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_square;
    }


    /**
     * Shows the empty view only when the first page fails, so rows already loaded stay visible. It
     * stops the refresh spinner and marks load-more as failed so the adapter can request the page
     * again.
     */
    @Override
    public void showError(String error) {
        showToast(error);
        if (page == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    /**
     * An empty result ends load-more; on page 1 it also clears the rows and shows the empty view.
     * A non-empty page 1 replaces the rows, and later pages append. For example, after a refresh,
     * 20 users on page 1 replace the grid and page becomes 2, so the next load-more asks for page
     * 2.
     */
    @Override
    public void showVoiceUsers(List<VoiceUserData> data) {
        /** 如果没有更多数据了 */
        if (data.isEmpty()) {
            adapter.loadMoreEnd();
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (page == 1) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
            page += 1;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        adapter = new CallSquareAdapter();
        // Two rows share each line of the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,0,0));
        recyclerView.setAdapter(adapter);

        // A row tap opens that user's homepage. The null check skips a position that has no item.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceUserData voiceUserData = (VoiceUserData) adapter.getItem(position);
                if (null == voiceUserData) {
                    return;
                }

                UserHomepageActivity.start(getActivity(), String.valueOf(voiceUserData.getUserId()), 3);
            }
        });

        // A child view tap either starts the call flow for the row's user or toggles that row's
        // voice clip.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceUserData voiceUserData = (VoiceUserData) adapter.getItem(position);
                if (null == voiceUserData) {
                    return;
                }

                switch (view.getId()) {
                    //连麦
                    case R.id.layout_call:
                        // getActivity returns null once the fragment is detached, and the
                        // permission and dialog steps need it.
                        if (getActivity() == null) {
                            return;
                        }
                       callUser(voiceUserData);
                        break;
                    //播放声音
                    case R.id.layout_play_voice:
                        togglePlayback(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Resets to page 1 and calls loadMoreEnd(false) before reloading, so showVoiceUsers treats
        // the result as a fresh first page.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                adapter.loadMoreEnd(false);
                loadPage();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, recyclerView);

        // The first page is requested as soon as the views and listeners are in place.
        loadPage();

        // Registered here and unregistered in onDestroy. CallEvent messages arrive in onEvent.
        EventBus.getDefault().register(this);

        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // 可根据需要处理焦点变化
            }
        };

        // 初始化 AudioFocusRequest（Android 8.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for transient focus and accepts a delayed gain. The pre-API 26 branch in
            // requestAudioFocus uses the same transient gain type.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }

    }

    /**
     * Requests the current page. The result arrives in showVoiceUsers, or in showError on failure.
     */
    public void loadPage() {
        presenter.loadVoiceUsers(page);
    }

    /**
     * 连麦请求
     */
    private void callUser(VoiceUserData call) {
        // Refuses to start a second call while the application's isReady flag is set and shows an
        // in-call toast instead.
        if (MyApplication.getInstance().isReady()) {
            showToast("正在连麦中");
            return;
        }

        //判断是否有通话单号
        String orderNum = MyApplication.getInstance().getVoiceOrderNum();
        // A stored voice order number is first sent through finishVoice. The call then
        // continues in onVoiceFinished, which clears the number so the next call skips this
        // step.
        if (null != orderNum && orderNum.length() > 0) {
            presenter.finishVoice(call, orderNum);
        } else {
            requestMicPermissionThenCall(call);
        }
    }


    /**
     * The presenter calls this with the same user passed to finishVoice, so the interrupted call
     * resumes at the permission step.
     */
    @Override
    public void onVoiceFinished(VoiceUserData call) {
        //更新成功，直接拨打
        MyApplication.getInstance().setVoiceOrderNum(null);

        requestMicPermissionThenCall(call);
    }

    /**
     * Stops with a toast when the chat client is not connected. A user with sex 1 and no VIP is
     * offered a VIP recharge instead. A user with sex 1 who has VIP must hold at least the
     * callee's voice price in diamonds. Users with any other sex value skip both checks.
     */
    public void startCall(VoiceUserData voiceUserData) {
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(activity, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
            if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                //提示开通会员
                VipRechargeDialog recepDialog = new VipRechargeDialog(getActivity(), () -> showRechargeDialog());
                recepDialog.show();
                return;
            }
            if(userInfo.getSex() == 1){
                String userAssetDiamond = userInfo.getAssetDiamond();
                String voiceCallPrice = voiceUserData.getVoicePrice();
                // Both strings are parsed as doubles, so each must be numeric, or parseDouble
                // throws. For example, a balance of "30" against a price of "50" shows the balance
                // dialog, while "80" against "50" goes on to the call.
                boolean notEnough = Double.parseDouble(userAssetDiamond) < Double.parseDouble(voiceCallPrice);
                if (notEnough) {
                    HoldPartyBalanceNotEnoughDialogFragment holdPartyBalanceNotEnoughDialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(voiceCallPrice, "为防止因余额不足至突然断线，钱包中预留至少" + PermissionHelper.formatDiamonds(voiceCallPrice) + "钻后发连麦");
                    holdPartyBalanceNotEnoughDialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                    holdPartyBalanceNotEnoughDialogFragment.setOnConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                        }
                    });

                    return;
                }
            }
            // Stored before the call starts so that a CallEvent for this callee can be matched in
            // onEvent.
            pendingCallId = String.format("%s%s", "co.user.", voiceUserData.getUserId());
            //进入通话页面，传入被叫方username
            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, String.format("%s%s", "co.user.", voiceUserData.getUserId()), null, VideoCallActivity.class, 1, true, 3);
        }
    }

    /**
     * Drops events with an empty call id or an id other than pendingCallId. The dialog is posted
     * to the UI thread because EventBus's default mode delivers on the posting thread.
     */
    @Subscribe
    public void onEvent(CallEvent event) {

        if (TextUtils.isEmpty(event.getCallId())) {
            return;
        }
        if (!event.getCallId().equals(pendingCallId)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog greetDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Reads pendingCallId when the dialog is confirmed, not when the event
                        // arrived, so it opens a chat with the latest callee.
                        ChatActivity.startWithSource(activity, pendingCallId, 3);
                    }

                    @Override
                    public void cancel() {
                    }
                }, "女生正在连麦中，不如先成为好友吧");
                greetDialog.setConfirmText("打招呼");
                greetDialog.show();
            }
        });

    }

    /**
     * Unregisters from EventBus, releases the sensor binder, then gives up audio focus before
     * stopping and releasing the player.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


        if (null != audioSensorBinder) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }


        // Focus is released before the player is stopped, if it plays, and released. The field is
        // then nulled so startPlayback creates a fresh player.
        if (mediaPlayer != null) {
            abandonAudioFocus();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void loadData() {
    }


    /**
     * Stops any clip when the fragment leaves the foreground. The player itself is kept for reuse.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopPlayback();
    }

    /**
     * Tapping the playing row stops it. Tapping another row stops the old clip and clears its
     * flag, then marks and starts the new one. For example, with row 2 playing, a tap on row 5
     * clears row 2 and sets playingIndex to 5.
     */
    private void togglePlayback(int position) {
        if (position == playingIndex) {
            stopPlayback();
        } else {
            // 停止旧的
            stopPlayback();
            playingIndex = position;
            setItemPlaying(position, true);
            startPlayback(adapter.getItem(position).getVoiceIntroduce());
        }
    }

    /**
     * Builds the clip URL, then uses one of three paths. With no player it creates one. With a
     * playing player it stops it and resets after 500 ms. With an idle player it resets at once. A
     * new sensor binder is then attached to the player.
     */
    private void startPlayback(String path) {
        Uri uri = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(path));

        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri);
        } else {
            if (mediaPlayer.isPlaying()) {
                abandonAudioFocus();
                mediaPlayer.stop();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may have released and nulled the player during the 500 ms
                        // delay.
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareAndPlay(uri);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareAndPlay(uri);
            }
        }

        // The cast requires the host activity to be an AppCompatActivity.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
    }

    /**
     * Sets the data source and prepares asynchronously; playback begins only in onPrepared. Any
     * exception from setting the source or preparing is caught and goes to stopPlayback, which
     * clears the row's playing state.
     */
    private void prepareAndPlay(Uri uri) {
        if (null != audioSensorBinder) {
            audioSensorBinder.reset();
        }


        try {
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The item was stopped while the clip was still preparing.
                    if (playingIndex == -1) {
                        return;
                    }

                    // The AudioManager is fetched here on the first prepared clip and kept for
                    // later focus calls.
                    if (audioManager == null) {
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }

                    // Focus is requested just before start, so it is held only while a clip plays.
                    requestAudioFocus();

                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaplayer) {
                    // Runs on the UI thread because stopPlayback updates adapter rows.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            abandonAudioFocus();
                            stopPlayback();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    /**
     * Stops the player only while it plays. A clip that is still preparing is not stopped, but
     * resetting playingIndex to -1 makes onPrepared skip its start. The row flag is cleared and
     * the sensor binder is released.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }

        if (playingIndex != -1) {
            setItemPlaying(playingIndex, false);
        }


        if (null != audioSensorBinder) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }

        playingIndex = -1;
    }

    /**
     * Updates the item's flag and redraws only that row, so the adapter can show the playing
     * state.
     */
    private void setItemPlaying(int position, boolean playing) {
        adapter.getItem(position).setPlaying(playing);
        adapter.notifyItemChanged(position);
    }

    private void showRechargeDialog() {
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Does nothing until onPrepared has fetched audioManager. The API level decides whether
     * focusRequest or the legacy listener form is used.
     */
    private void requestAudioFocus() {

        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 使用 AudioFocusRequest（Android 8.0+）
            audioManager.requestAudioFocus(focusRequest);
        } else {
            // 兼容旧版本
            audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            );
        }
    }

    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
