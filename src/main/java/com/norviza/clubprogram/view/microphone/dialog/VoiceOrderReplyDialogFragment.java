/*
 * Lets the user answer an accepted chat order with a recorded voice message. The user opens a
 * recording panel and records up to 60 seconds with MediaRecorder. The clip can be played back
 * locally, then uploaded. The uploaded clip becomes a voice item in the dialog, which can be
 * played, and tapping reply sends it through the presenter. Presenter callbacks then notify the
 * ReplyListener and dismiss the dialog. One Handler runnable drives both the recording seconds
 * counter and the playback countdown. The recording and recordFinished flags decide what the
 * center button does, and one MediaPlayer field is shared by local playback and voice-item
 * playback.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.mvp.OneClickAccostPresenter;
import app.chat.mvp.OneClickAccostView;
import app.dialog.ConfirmDialog;
import app.net.ClickThrottle;
import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;

import app.config.AppConstants;

import java.io.File;
import java.util.List;
import java.util.Objects;

import xindong.beauty.app.R;

/**
 * Gets its order only through the arguments set by newInstance, and acts as the view for
 * OneClickAccostPresenter, whose send results arrive through the overridden callbacks below.
 */
public class VoiceOrderReplyDialogFragment extends BaseMvpDialogFragment<OneClickAccostPresenter> implements OneClickAccostView {
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.tv_reply)
    TextView tvReplay;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.iv_close_voice)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.view_start_record)
    LinearLayout viewStartRecord;
    @BindView(R.id.iv_voice)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.view_voice_home)
    FrameLayout viewVoiceHome;

    /**
     * Read from the arguments in onViewCreated; if it is missing there, the dialog dismisses
     * itself at once.
     */
    private ChatOrderBean orderBean;

    /**
     * 录音文件路径
     */
    public String recordPath = null;
    /**
     * 播放文件路径
     */
    public String playPath = null;

    /**
     * Copied from elapsedSeconds only when an upload succeeds, and then sent as the voice message
     * length.
     */
    public int recordedSeconds = 0;
    /**
     * 已录制多少秒
     */
    private int elapsedSeconds = 0;
    /**
     * 本地播放时剩余秒数
     */
    private int playbackCountdown = 0;

    /**
     * 是录制中
     */
    private boolean recording = false;
    /**
     * 录制完毕
     */
    private boolean recordFinished = false;

    /**
     * Replaced by a new instance on each startRecording, and released in onDestroyView.
     */
    private MediaRecorder recorder = null;
    /**
     * Shared by local playback of the fresh recording and by playback of the uploaded voice item,
     * so starting one path ends the other.
     */
    private MediaPlayer player = null;
    /**
     * Posts durationTimer, so the ticks run on the thread that created the fragment.
     */
    private Handler handler = new Handler();
    private ReplyListener replyListener;
    private AnimationDrawable voiceAnimation;
    private String remoteVoiceUrl;
    /**
     * Built only on API 26 and above, in onViewCreated; older versions request focus with
     * focusListener instead.
     */
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Requests audio focus before showing the panel, and stops any voice-item playback so
     * recording starts from silence.
     */
    private void showVoicePanel() {
        requestAudioFocus();
        layoutVoiceAll.setVisibility(View.VISIBLE);
        viewVoiceHome.setVisibility(View.GONE);
        stopPlayingVoice();
    }

    /**
     * Resetting first stops local playback if it is running; the player is then released so the
     * next play builds a new one.
     */
    private void closeVoicePanel() {
        resetRecordState();
        layoutVoiceAll.setVisibility(View.GONE);
        viewVoiceHome.setVisibility(View.VISIBLE);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Reposts itself before doing any work, so it keeps ticking once a second until a
     * removeCallbacks call. Before recording finishes it counts seconds up. After that it counts
     * playbackCountdown down. For a 5 second clip the countdown goes 5, 4, 3, 2, 1, 0, -1, and on
     * the seventh tick stopRecording runs. By then recording is false, so that call only removes
     * the timer and resets the icon, unless the completion listener has already done so.
     */
    private Runnable durationTimer = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!recordFinished) {
                elapsedSeconds++;
                // Pads one digit to two: 7 shows as "07s" and 12 as "12s".
                tvVoiceDuration.setText(elapsedSeconds < 10 ? "0" + elapsedSeconds + "s" : elapsedSeconds + "s");
                // Caps a recording at 60 seconds by stopping it on the sixtieth tick.
                if (elapsedSeconds >= 60) {//最大时长处理,停止录音
                    stopRecording();
                }
            } else {
                if (playbackCountdown < 0) {
                    stopRecording();
                }
                playbackCountdown--;
            }
        }
    };

    /**
     * With no recorded file there is nothing to play, so the whole dialog is dismissed rather than
     * just the panel.
     */
    private void playLocalRecording() {
        if (recordPath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // Starts the countdown from the recorded length, so the timer can end the playback state
        // even if no completion callback arrives.
        playbackCountdown = elapsedSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null)
            player.release();
        player = new MediaPlayer();
        try {
            // On completion stopPlayback removes the timer and restores the paused icon.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            player.setDataSource(recordPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
        handler.postDelayed(durationTimer, 1000);
    }

    /**
     * The timer is posted before the recorder is set up. If setup throws, the catch block removes
     * the timer again and resets the counter.
     */
    private void startRecording() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        handler.postDelayed(durationTimer, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Mono AMR narrowband output to a file named from the current millis. The file goes in
            // the external cache dir, then the internal cache dir, then the FileUtil cache dir,
            // whichever is found first.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128 * 1000);//编码率
            recorder.setAudioSamplingRate(44100);//采样率
            //录音文件路径，外部存储的应用缓存目录
            if (activity.getExternalCacheDir() != null)
                recordPath = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio" + ".mp3").getAbsolutePath();
             else if (activity.getCacheDir() != null)
                recordPath = new File(activity.getCacheDir(), System.currentTimeMillis() +  "_Audio" + ".mp3").getAbsolutePath();
             else
                recordPath = FileUtil.getDirPath(activity, AppConstants.CACHE_DIR) + "/" + System.currentTimeMillis() + "_Audio" + ".mp3";
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, because stopRecording calls recorder.stop only while
            // this is true.
            recording = true;
            //播放逐帧
            startVoiceAnimation();
        } catch (Exception e) {
            // Any setup failure is treated as a missing microphone permission. Counters and the
            // panel are reset, and permissions are requested. onGranted does nothing, so the user
            // has to tap the center icon again.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recording = false;
            stopVoiceAnimation();
            elapsedSeconds = 0;
            handler.removeCallbacks(durationTimer);
            resetRecordState();
            showToast("请先开通录音权限");
            PermissionHelper.requestPermissions(getActivity(),
                    "录音功能需要手机的麦克风权限",
                    PermissionGroups.getAudioPermissions(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {//被拒绝时引导去设置
                            // On denial, a confirm dialog offers to open the app's system settings
                            // page.
                            DialogHelper.createConfirmDialog(getActivity(),
                                    "去申请录音权限",
                                    "录音权限被你禁止了，是否要去重新设置？",
                                    (dialog, which) -> {
                                        PermissionHelper.openAppSettings(getActivity());
                                        dialog.dismiss();
                                    }).show();
                        }
                    });
        }
    }

    /**
     * Stops without releasing, so the same player stays in the field until closeVoicePanel, a new
     * play, or onDestroyView releases it.
     */
    private void stopPlayback() {
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(durationTimer);
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    /**
     * Also reached from the timer after playback and from onPause. In those cases recording is
     * false, so only the UI and flag updates run. MediaRecorder.stop can throw a RuntimeException,
     * for example when stopped right after start; it is caught so the state still moves to
     * finished.
     */
    private void stopRecording() {
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
                recorder.release();
            }
        }
        handler.removeCallbacks(durationTimer);
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // From here on the center icon toggles local playback instead of recording, and the cancel
        // and send buttons appear.
        recordFinished = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);

    }

    /**
     * Ends voice-item playback and restores its play icon. It is also used as that player's
     * completion listener.
     */
    private void stopPlayingVoice() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        if (ivVoiceContent != null)
            ivVoiceContent.cancelAnimation();
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }

    /**
     * The bean is stored under "chatOrderBean", the same key onViewCreated reads back.
     */
    public static VoiceOrderReplyDialogFragment newInstance(ChatOrderBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatOrderBean", bean);
        VoiceOrderReplyDialogFragment fragment = new VoiceOrderReplyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null audioManager means focus was never requested, so there is nothing to abandon.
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
     * playPath is set only after a successful upload, and it points to the local recorded file
     * rather than the remote URL.
     */
    private void playRemoteVoice() {
        if (TextUtils2.isBlank(playPath)) {
            return;
        }
        ivVoiceContent.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        // Any earlier player is released here, whether it was local playback or the voice item, so
        // at most one plays.
        if (player != null) {
            player.release();
            player = null;
        }
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayingVoice();
                    }
                });
                player.setDataSource(playPath);
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                player.release();
                player = null;
            }
        }
    }

    /**
     * Fetches AudioManager lazily. On API 26 and above it uses the AudioFocusRequest built in
     * onViewCreated; below that it asks for transient focus on STREAM_MUSIC.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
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
     * Returns the panel to its initial "点击录音" state. It leaves remoteVoiceUrl and playPath alone,
     * so an already uploaded voice item survives a re-record.
     */
    private void resetRecordState() {
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        recordPath = null;
        recordFinished = false;
        elapsedSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void showRecommendPhotos(List<String> recommendPhotos) {

    }

    /**
     * Each call site dismisses the dialog right after calling the listener, so the host does not
     * need to close it.
     */
    public interface ReplyListener {
        /**
         * 回复发送成功后回调
         */
        void onReplySucceeded();

        /**
         * 放弃回复或回复出错时回调
         */
        void onReplyAborted();
    }

    /**
     * Casts the drawable, so R.drawable.animation_voice_icon must be a frame animation.
     */
    public void startVoiceAnimation() {
        ivVoiceBottom.setImageResource(R.drawable.animation_voice_icon);
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    /**
     * A failed send is reported as an abort, and the dialog closes.
     */
    @Override
    public void showSendError(String errorMessage) {
        showToast(errorMessage);
        if (replyListener != null)
            replyListener.onReplyAborted();
        dismiss();
    }

    /**
     * Shows the static frame again after stopping the animation.
     */
    public void stopVoiceAnimation() {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        ivVoiceBottom.setImageResource(R.mipmap.voice_00);
    }

    @Override
    public void showAccostError(String errorMessage) {

    }

    @Override
    protected OneClickAccostPresenter createPresenter() {
        return new OneClickAccostPresenter();
    }

    @Override
    public void showAccostInfo(QuickAccostInfoBean info) {

    }

    @Override
    public void showSentResult(boolean success) {

    }

    /**
     * Only errors whose message contains "超时" abort and close the dialog. Any other message leaves
     * the dialog open with nothing shown.
     */
    @Override
    public void showChatError(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains("超时")) {
            if (replyListener != null) {
                replyListener.onReplyAborted();
            }
            dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the dialog width comes from onStart instead of the layout
        // root.
        return inflater.inflate(R.layout.dialog_fragment_voice_order_reply, null);
    }

    /**
     * Releases both media objects and gives up audio focus before the base class tears down the
     * views.
     */
    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
        }
        player = null;
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        abandonAudioFocus();
        super.onDestroyView();
    }

    /**
     * When the screen locks or the app goes to the background, this stops an active recording, or
     * stops local playback once recording has finished.
     */
    @Override
    public void onPause() {
        super.onPause();//屏幕锁屏/手机把程序推到后台，则停止录音/播放
        if (!recordFinished) {
            if (recording)
                stopRecording();
        } else {
            if (player != null && player.isPlaying()) {
                stopPlayback();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog, because the window settings below
        // need one.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the full screen width; the transparent background lets the
        // layout draw its own shape.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_reply, R.id.tv_cancel, R.id.layout_voice, R.id.iv_close_voice,
            R.id.iv_center_icon, R.id.iv_cancel_record, R.id.iv_send_voice
            , R.id.iv_close_voice_bottom, R.id.view_start_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                // Rapid repeat taps are ignored so one reply is not sent twice.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (orderBean == null) {//异常
                    dismiss();
                    return;
                }
                // remoteVoiceUrl is set only after an upload succeeds, so a reply always carries
                // an uploaded clip. It is sent as text "[语音]" with type 2 and both the local and
                // remote paths.
                if (!TextUtils2.isBlank(remoteVoiceUrl)) {
                    VoiceMessageBean messageBean = new VoiceMessageBean();
                    messageBean.setLength(recordedSeconds);
                    messageBean.setLocalPath(playPath);
                    messageBean.setRemotePath(remoteVoiceUrl);
                    presenter.sendChatMessage(orderBean, "[语音]", 2, null, messageBean);
                } else
                    showToast("请先录音");
                break;
            case R.id.tv_cancel:
                // The button labels are swapped: "退出接单" is the cancel side, so the listener's
                // cancel() is the exit path, and onConfirm just leaves the prompt.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void cancel() {
                        if (replyListener != null)
                            replyListener.onReplyAborted();
                        dismiss();
                    }
                }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                confirmDialog.setCancelText("退出接单");
                confirmDialog.setConfirmText("取消");
                confirmDialog.show();
                break;
            // Toggles the uploaded voice item between playing and stopped.
            case R.id.layout_voice:
                if (player != null && player.isPlaying()) {
                    stopPlayingVoice();
                } else {
                    playRemoteVoice();
                }
                break;
            // Discards the uploaded clip and shows the start-record view again, so reply will ask
            // for a recording.
            case R.id.iv_close_voice:
                viewStartRecord.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                remoteVoiceUrl = null;
                playPath = null;
                stopPlayingVoice();
                break;
            // Not finished and not recording starts a recording. Recording stops it. Finished
            // toggles local playback.
            case R.id.iv_center_icon:
                if (!recordFinished) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    //录制完成，点击情况
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {//点击了“播放”
                        playLocalRecording();
                    }
                }
                break;
            case R.id.iv_cancel_record:
                resetRecordState();
                break;
            // Stops whatever is active before closing, so no recorder or player runs behind the
            // hidden panel.
            case R.id.iv_close_voice_bottom:
                if (!recordFinished && recording) {
                    stopRecording();
                }
                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                closeVoicePanel();
                break;

            case R.id.iv_send_voice:
                if (recordPath != null) {
                    // Enforces the minimum length: at 2 seconds a toast appears and nothing is
                    // uploaded. The 60 second maximum comes from the timer.
                    if (elapsedSeconds < 3) {
                        showToast("语音不能小于3秒");
                        return;
                    }
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    }
                    showLoading("发送中");
                    //发送语音
                    MediaUploader.getInstance().uploadMedia("pm/voice", recordPath, 1, new MediaUploader.UploadListener() {

                        @Override
                        public void onStateChanged(boolean uploading) {

                        }

                        @Override
                        public void onUploaded(String url, int messageType, int w, int h, int duration) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // playPath must copy recordPath before closeVoicePanel runs,
                                    // because resetting the panel sets recordPath to null.
                                    playPath = recordPath;
                                    recordedSeconds = elapsedSeconds;
                                    layoutVoiceItem.setVisibility(View.VISIBLE);
                                    tvDuration.setText(String.format("%s''", elapsedSeconds));
                                    // Adds the length as a query: a 12 second clip gives url +
                                    // "?duration=12" and the label "12''".
                                    remoteVoiceUrl = url + "?duration=" + elapsedSeconds;
                                    viewStartRecord.setVisibility(View.GONE);
                                    hideLoading();
                                    closeVoicePanel();
                                }
                            });

                        }

                        @Override
                        public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                            // Hides the loading overlay and shows a toast; the panel and the
                            // recorded file are kept, so the user can try sending again.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showToast("发送失败");
                                }
                            });
                        }

                        @Override
                        public boolean isCancelled() {
                            // Always false, so the upload is never cancelled from here.
                            return false;
                        }

                        @Override
                        public void onProgress(int messageType, long currentSize, long totalSize) {

                        }
                    });
                } else {
                    showToast("请先录音");
                }
                break;

            case R.id.view_start_record:
                showVoicePanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog cannot work without an order, so missing arguments or a missing bean dismiss
        // it at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        orderBean = (ChatOrderBean) getArguments().getSerializable("chatOrderBean");
        if (orderBean == null) {//返回出错
            dismiss();
            return;
        }
        tvTitle.setText("接单成功");
        tvVoiceTitle.setText("请录制超过3s的音频回复接单");
        tvReplay.setText("语音回复");
        tvVoiceContent.setText("请根据对方话题内容针对性回复\n更有机会获得小哥哥的私聊搭讪\n请勿使用简单的词语敷衍回复");
        tvOrderContent.setText("语音接单：" + orderBean.getChatTopicName());
        imgCloseVoiceItem.setVisibility(View.VISIBLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On a back key press this shows the same exit confirmation as the cancel button,
                // and returns true to consume the press.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {//按返回是提示是否确定不回复
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void cancel() {
                            if (replyListener != null)
                                replyListener.onReplyAborted();
                            dismiss();
                        }
                    }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                    confirmDialog.setCancelText("退出接单");
                    confirmDialog.setConfirmText("取消");
                    confirmDialog.show();
                    return true;
                }
                return false;
            }
        });
        // Does nothing on focus changes; it exists because both focus APIs need a listener.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // Below API 26 focusRequest stays null; requestAudioFocus and abandonAudioFocus then take
        // the listener branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener).build();
        }
    }

    /**
     * The result code is not checked: any call counts as success and closes the dialog.
     */
    @Override
    public void onMessageSent(int result) {
        if (replyListener != null) {
            replyListener.onReplySucceeded();
        }
        dismiss();
    }

    /**
     * Shows a toast, reports success, and closes, like onMessageSent.
     */
    @Override
    public void showSentSuccess() {
        showToast("发送成功");
        if (replyListener != null) {
            replyListener.onReplySucceeded();
        }
        dismiss();
    }

    @Override
    public void showAccostResults(int accostType, String accostContent, String photoUrl, List<QuickAccostResultBean> accostUserList) {

    }
}
