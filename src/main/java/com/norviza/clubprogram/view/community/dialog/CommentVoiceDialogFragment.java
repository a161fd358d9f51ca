/*
 * Records a microphone clip of up to 60 seconds, lets the user play it back, and uploads it. The
 * uploaded URL is then submitted either as a post comment or as a song-order reply. The centre
 * icon drives a three-state flow: idle, then recording (startRecording), then finished
 * (stopRecording); once finished, taps toggle playback, and cancel returns to idle through
 * resetRecording. One durationTicker, posted on a Handler, counts recording seconds up and
 * playback seconds down. It shares the duration, recording and recordingFinished fields with the
 * click handler. Sending goes through MediaUploader with this fragment as its listener; onUploaded
 * calls the presenter, whose showGrab or showSongOrderGrab result is passed to GrabListener before
 * the dialog closes.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.utils.AudioSensorBinder;

import app.config.AppConstants;
import app.presenter.GrabPresenter;
import app.presenter.GrabView;

import java.util.Objects;

import app.net.AgreementChecker;
import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;

import xindong.beauty.app.R;

/**
 * 发表评论 语音弹窗
 */
public class CommentVoiceDialogFragment extends BaseMvpDialogFragment<GrabPresenter> implements GrabView,
        MediaUploader.UploadListener {


    /**
     * 当前时长
     */
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    /**
     * Tappable icon that starts or stops recording and toggles playback; its image is swapped to
     * reflect the current state.
     */
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    /**
     * 取消录音图标
     */
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    /**
     * 提交图标
     */
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    /**
     * Shows the frame animation while recording and a static frame otherwise.
     */
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * 动画
     */
    private AnimationDrawable voiceAnimation;
    /**
     * 是否是卖唱
     */
    private boolean song = false;
    /**
     * Used only when song is true, as arguments to grabSongOrder.
     */
    private long songOrderId;
    private long commentId;
    /**
     * Used only on the non-song path, as arguments to presenter.grab.
     */
    private String targetId;
    /**
     * 评论 type
     */
    private int type;
    private String targetName;
    private String userId;
    /**
     * 内容类型，1 为呼叫
     */
    private int contentType;
    private int sex;
    /**
     * Set through setListener; showGrab and showSongOrderGrab call it without a null check, so it
     * must be set before a result can arrive.
     */
    private GrabListener listener;
    /**
     * Re-posts itself first, so it keeps firing every second until removeCallbacks. While
     * recording it adds one to duration and stops at 60 s: the 60th tick shows "60s" and
     * stopRecording removes the pending post. After recording it counts playbackSeconds down
     * instead.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!recordingFinished) {
                duration++;
                // Pads to two digits: 7 shows "07s", 12 shows "12s".
                tvVoiceDuration.setText((duration < 10 ? "0" : "") + duration + "s");
                if (duration >= 60) {
                    // 最长录音时长
                    stopRecording();
                }
            } else {
                // playbackSeconds starts at duration; with duration 8 the ticks see 8 down to 0,
                // and the tenth tick sees -1 and calls stopRecording. Because recording is false
                // by then, stopRecording only removes the ticker and resets the icon.
                if (playbackSeconds < 0) {
                    stopRecording();
                }
                playbackSeconds -= 1;
            }
        }
    };
    /**
     * Bound to the Looper of the thread that creates the fragment, so ticker updates to the views
     * run there.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    /**
     * 感应器管理
     */
    private AudioSensorBinder audioSensorBinder = null;
    /**
     * Set when recording starts and cleared by resetRecording; send and playback both treat null
     * as "nothing recorded".
     */
    public String audioPath = null;
    /**
     * Seconds recorded; it also gates sending and is appended to the uploaded URL.
     */
    private int duration = 0;
    private int playbackSeconds = 0;
    /**
     * recording is true only between a successful recorder.start and stopRecording.
     */
    private boolean recording = false;
    /**
     * recordingFinished is true from stopRecording until resetRecording; together with recording
     * it picks what a centre tap does.
     */
    private boolean recordingFinished = false;

    /**
     * 创建普通帖子评论的实例
     *
     * @param targetId   内容的id
     * @param type       类型
     * @param targetName 内容名称
     * @param userId     用户id
     * @param contentType     内容类型，1 为呼叫
     * @param sex        性别
     * @return 新实例
     */
    public static CommentVoiceDialogFragment newCommentVoiceInstance(String targetId, int type,
                                                                     String targetName, String userId,
                                                                     int contentType, int sex) {
        // onViewCreated reads these keys back; "song" is absent here, so it defaults to false.
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        bundle.putString("targetName", targetName);
        bundle.putString("userId", userId);
        bundle.putInt("contentType", contentType);
        bundle.putInt("sex", sex);
        CommentVoiceDialogFragment fragment = new CommentVoiceDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建卖唱发送语音的实例
     */
    public static CommentVoiceDialogFragment newSongOrderVoiceInstance(boolean song, long songOrderId, long commentId,
                                                                       String targetName) {
        // The comment-only keys are absent here and read back as null or 0.
        Bundle bundle = new Bundle();
        bundle.putString("targetName", targetName);
        bundle.putBoolean("song", song);
        bundle.putLong("songOrderId", songOrderId);
        bundle.putLong("commentId", commentId);
        CommentVoiceDialogFragment fragment = new CommentVoiceDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重置 状态
     */
    private void resetRecording() {
        // Returns the UI to idle: it stops playback if running, drops the path and duration, and
        // hides cancel and send. The recording flag and recorder are left as they are.
        if ((player != null) && player.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        audioPath = null;
        recordingFinished = false;// 悬停录音 状态
        duration = 0;

        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * 开始回放
     */
    private void startPlayback() {
        // With no recorded file, the dialog simply closes.
        if (audioPath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }

        // 开始播放
        playbackSeconds = duration;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null) player.release();
        player = null;
        if (audioSensorBinder != null) audioSensorBinder.release();
        audioSensorBinder = null;
        // A fresh MediaPlayer is made for every playback, and the sensor binder is attached to
        // that player.
        player = new MediaPlayer();
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, player);
        audioSensorBinder.start();

        try {
            // On natural end, stopPlayback removes the ticker and shows the paused icon.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            player.setDataSource(audioPath);
            // prepare() is synchronous, so start() runs only once the file is loaded.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            return;
        }
        handler.postDelayed(durationTicker, 1000);
    }


    /**
     * 开始录音
     */
    private void startRecording() {
        // The ticker is posted before the recorder is set up; the failure path removes it again.
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        handler.postDelayed(durationTicker, 1000);

        if (recorder != null) recorder.release();
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AAC in an ADTS stream, mono, 128 kbps, 44.1 kHz. The file name is fixed, so each
            // recording overwrites the last one.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            audioPath = FileUtil.getDirectory(activity, AppConstants.AUDIO_DIR) + "/Ateen_Audio.mp3";
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            // Set only after start() succeeds, so stopRecording never calls stop on a recorder
            // that did not start.
            recording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            // Any setup failure is treated as a missing microphone permission. The UI is reset,
            // then permission is requested. If granted, nothing more happens and the user taps
            // again; if denied, a dialog offers the app settings screen.
            e.printStackTrace();
            recording = false;
            // 停止动画
            stopVoiceAnimation();
            duration = 0;
            handler.removeCallbacks(durationTicker);
            resetRecording();
            showToast("请先开通录音权限");
            PermissionHelper.requestPermissionWithRationale(getActivity(),
                    "录音功能需要手机的麦克风权限",
                    PermissionGroups.getAudioPermissions(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {

                        }

                        @Override
                        public void onPermissionDenied() {
                            DialogHelper.showConfirmDialog(
                                    getActivity(),
                                    "去申请录音权限",
                                    "录音权限被你禁止了，是否要去重新设置？",
                                    (dialog, which) -> openPermissionSettings(dialog, which)).show();
                        }

                        private void openPermissionSettings(final DialogInterface dialog, final int which) {
                            PermissionHelper.openAppSettings(getActivity());
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 停止回放
     */
    private void stopPlayback() {
        // Shows the paused icon and removes the ticker; the player is stopped, not released.
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // 视为暂停
        handler.removeCallbacks(durationTicker);
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // Also reached from the playback countdown, where recording is false and the recorder is
        // untouched. MediaRecorder.stop throws RuntimeException when no valid data was captured;
        // that is caught here, and the UI still moves to the finished state.
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
            } catch (RuntimeException stopException) {
                stopException.printStackTrace();
            }
        }
        handler.removeCallbacks(durationTicker);
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // From now on a centre tap toggles playback, and cancel and send become visible.
        recordingFinished = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    @Override
    protected GrabPresenter createPresenter() {
        return new GrabPresenter();
    }

    /**
     * 设置监听
     *
     * @param listener 语音监听
     */
    public void setListener(GrabListener listener) {
        this.listener = listener;
    }

    public void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.animation_voice_icon);
        // The cast relies on the animation_voice_icon resource being an AnimationDrawable.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnimation() {
        // A null check is needed because the permission-failure path can call this before any
        // animation has started.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoice.setImageResource(R.mipmap.voice_00);
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        // Upload callbacks may arrive off the main thread, so UI work is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outer duration parameter shadows the field, so the field is qualified; for
                // example, url "x" and 12 recorded seconds give "x?duration=12".
                String voiceUrl = url + "?duration=" + CommentVoiceDialogFragment.this.duration;
                if (song) {
                    // Both submit paths pass 2 as the first argument and null as the image-style
                    // argument.
                    presenter.grabSongOrder(songOrderId, commentId, 2, voiceUrl, null);
                } else {
                    presenter.grab(2, targetId, type, voiceUrl, null, userId, contentType, sex);
                }
            }
        });
    }

    @Override
    public void onStateChanged(boolean uploading) {
    }

    @Override
    public boolean isCancelled() {
        // Uploads started here are never reported as cancelled.
        return false;
    }

    @Override
    public void showGrab(GrabData grabData) {
        listener.onGrabbed(grabData);
        dismiss();
    }

    @Override
    public void showSongOrderGrab(SongOrderGrabData songOrderGrabData) {
        listener.onSongOrderGrabbed(songOrderGrabData);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the dialog window, not a parent view, governs layout.
        return inflater.inflate(R.layout.dialog_fragment_comment_voice, null);
    }

    @Override
    public void onDestroyView() {
        // Each native resource is released and its reference cleared, so later null checks see it
        // as gone.
        if (player != null) player.release();
        player = null;
        if (audioSensorBinder != null) audioSensorBinder.release();
        audioSensorBinder = null;
        if (recorder != null) recorder.release();
        recorder = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Any pause throws away the current clip: if recording, the recorder, animation and ticker
        // are stopped, and the UI returns to idle.
        super.onPause();
        if (recording) {
            stopRecording();
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
        }
        resetRecording();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog. The window is made transparent and
        // as wide as the screen.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框宽度
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing can be submitted, so the dialog closes.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        targetId = getArguments().getString("targetId");
        type = getArguments().getInt("type", 0);
        targetName = getArguments().getString("targetName");
        userId = getArguments().getString("userId");
        contentType = getArguments().getInt("contentType", 0);
        sex = getArguments().getInt("sex", 0);
        song = getArguments().getBoolean("song", false);
        songOrderId = getArguments().getLong("songOrderId", 0L);
        commentId = getArguments().getLong("commentId", 0L);

        // contentType 1 is the call-reply case and gets its own title and hint texts.
        if (contentType == 1) {
            ((TextView) view.findViewById(R.id.tv_voice_title)).setText("请通过声音回复召唤");
            ((TextView) view.findViewById(R.id.tv_voice_content)).setText("请录制超过5s的音频\n根据召唤内容进行回复，优质的回复可提升98%的接单率");
        } else {
            ((TextView) view.findViewById(R.id.tv_voice_title)).setText("请根据帖子内容进行回复");
            ((TextView) view.findViewById(R.id.tv_voice_content)).setText("请录制超过5s的音频\n优质的回复更容易获得小哥哥的青睐");
        }

    }

    @OnClick({R.id.iv_cancel_record, R.id.iv_center_icon, R.id.iv_send_voice, R.id.layout_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_container:
                dismiss();
                break;
            case R.id.iv_cancel_record:
                resetRecording();
                break;
            // Finished means toggle playback, idle means start recording, and recording means
            // stop.
            case R.id.iv_center_icon:
                if (recordingFinished) {
                    if ((player != null) && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                } else if (!recording) {
                    startRecording();
                } else {
                    stopRecording();
                }
                break;
            case R.id.iv_send_voice:
                // Nothing happens unless the agreement is accepted. A clip of 4 s shows the
                // minimum-length toast, while 5 s or more is uploaded. Loading stays visible until
                // onError or the presenter result.
                if (AgreementChecker.isAgreed()) {
                    if (audioPath != null) {
                        if (duration < 5) {
                            showToast("语音不能小于5秒");
                            return;
                        }
                        // 停止播放
                        if ((player != null) && player.isPlaying()) {
                            stopPlayback();
                        }
                        showLoading("发送中");
                        MediaUploader.getInstance().uploadMedia("voice-verification", audioPath, 1, this);
                        return;
                    }
                    showToast("请先录音");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to receive the submitted result before the dialog closes.
     */
    public interface GrabListener {
        /**
         * 已抢单
         *
         * @param grabData 抢单返回数据
         */
        void onGrabbed(GrabData grabData);

        /**
         * 卖唱抢单
         *
         * @param songOrderGrabData 卖唱抢单返回数据
         */
        void onSongOrderGrabbed(SongOrderGrabData songOrderGrabData);
    }
}
