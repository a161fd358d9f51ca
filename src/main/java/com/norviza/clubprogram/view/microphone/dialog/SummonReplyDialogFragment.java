/*
 * Shows a reply dialog after an order has been taken, where the user can answer with text, one
 * uploaded photo, or a recorded voice clip, and sends the reply through the presenter. A photo
 * goes from the image picker to onActivityResult, is uploaded, and its remote path is kept in
 * photoPath. Voice goes through a recording panel: MediaRecorder writes a local file, timerTask
 * counts seconds, and the recording and paused flags decide what the centre button does. The send
 * button then uploads the clip and stores its remote URL. The reply button sends the voice if one
 * was uploaded, otherwise the text. Presenter results are passed to SummonCallback, after which
 * the dialog dismisses itself.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.chat.mvp.OneClickAccostPresenter;
import app.chat.mvp.OneClickAccostView;
import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;
import com.norviza.clubprogram.widget.RoundRectImageView;

import app.config.AppConstants;
import app.dialog.ConfirmDialog;
import com.lcw.library.imagepicker.ImagePicker;
import app.net.ClickThrottle;
import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.ImageLoader;
import app.net.ImageEngine;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xindong.beauty.app.R;

/**
 * 接单成功后的回复弹窗（文字、图片或语音）
 */
public class SummonReplyDialogFragment extends BaseMvpDialogFragment<OneClickAccostPresenter> implements OneClickAccostView {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_reply)
    TextView tvReplay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.iv_close_voice)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.layout_mask)
    FrameLayout maskLayout;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.iv_voice)
    LottieAnimationView ivVoiceContent;

    /**
     * Frame animation taken from ivVoiceBottom while recording; it stays null until the first
     * startVoiceAnimation, which is why stopVoiceAnimation checks it.
     */
    private AnimationDrawable voiceAnimation;

    /**
     * timerTask calls stopRecording once recordSeconds reaches this, so a clip lasts at most 60
     * ticks of the one-second timer.
     */
    private static final int MAX_TIME = 60; // 支持最长60秒
    /**
     * Checked only when sending a recording: a recordSeconds value below 3 is rejected with a
     * toast.
     */
    private static final int MIN_TIME = 3; //  支持最短3秒
    /**
     * Fetched lazily in requestAudioFocus; abandonAudioFocus returns early while it is null, so
     * focus is only given up after it was requested.
     */
    private AudioManager audioManager;
    /**
     * Built in onViewCreated only on API 26 and above, and read only on that same API branch.
     */
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;


    /**
     * Limit passed to TextLengthFilter; the counter in afterTextChanged shows half of the display
     * length against half of this limit.
     */
    private int maxInputLength = 100; // 文本最多输入100字符，即50个汉字
    /**
     * Read from the arguments in onViewCreated; a null order dismisses the dialog there, and the
     * reply click checks it again.
     */
    private ChatOrderBean chatOrder;
    /**
     * Optional; every use checks for null. onSuccess follows a successful send, onFailure a send
     * error, a timeout or the user quitting.
     */
    private SummonCallback callback;

    /**
     * Holds the remote path returned by the photo upload, not a local file, and is passed as-is
     * (possibly null) with both text and voice sends.
     */
    private String photoPath;//图片
    /**
     * Set only after a successful voice upload, with "?duration=N" appended; while it is non-blank
     * the reply sends voice and ignores the text box.
     */
    private String voiceRemoteUrl;//语音远程地址

    /**
     * 语音相关
     */
    public String recordedPath = null; // 录音保存的本地路径
    /**
     * voicePath and voiceLength are copied from recordedPath and recordSeconds when the upload
     * succeeds; voicePath is what the preview plays.
     */
    public String voicePath = null; // 语音在界面展示的本地路径
    public int voiceLength = 0; // 语音长度
    /**
     * Counted up by timerTask while recording; playLocalRecording also uses it as the start value
     * of the playback countdown.
     */
    private int recordSeconds = 0; //录音的秒数
    private int playbackSeconds = 0;
    /**
     * Together with paused this gives three states: neither set means idle, recording means
     * capturing, paused means a finished clip is ready to play. resetVoiceRecord returns to idle.
     */
    private boolean recording = false; // 录音是否进行中
    private boolean paused = false; // 录音是否已结束
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    /**
     * timerTask is always posted and removed through this one handler, so removeCallbacks here
     * cancels any pending tick.
     */
    private Handler handler = new Handler();

    /**
     * One timer serves two modes: it counts recordSeconds up while capturing (paused false) and
     * counts playbackSeconds down while a finished clip plays (paused true).
     */
    private Runnable timerTask = new Runnable() {
        public void run() {
            // Reposts before doing the work, so a stopRecording call inside this same tick removes
            // the tick that was just queued and the timer ends.
            handler.postDelayed(this, 1000);
            if (!paused) {
                recordSeconds++;
                // Pads to two digits: 5 shows as "05s" and 12 as "12s".
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                if (recordSeconds >= MAX_TIME) {
                    stopRecording();
                }
            } else {
                // Worked example: with a 3-second clip, playbackSeconds goes 3, 2, 1, 0, -1 over
                // four ticks, and stopRecording runs on the fifth tick. Because recording is false
                // at that point, it only resets the UI and the timer.
                if (playbackSeconds < 0) {
                    stopRecording();
                }
                playbackSeconds--;
            }
        }
    };

    /**
     * Stores the order under "chatOrderBean", the key onViewCreated reads back; putSerializable
     * requires ChatOrderBean to be Serializable.
     */
    public static SummonReplyDialogFragment newInstance(ChatOrderBean bean) {
        final Bundle args = new Bundle();
        ChatOrderBean chatOrderBean = bean;
        args.putSerializable("chatOrderBean", chatOrderBean);
        final SummonReplyDialogFragment fragment = new SummonReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //播放语音
    private void playRemoteVoice() {
        // Plays the uploaded clip from its local copy in voicePath. Any earlier player is released
        // first so only one exists, and on completion resetVoicePlayback restores the play icon
        // and stops the animation.
        if (TextUtils2.isBlank(voicePath)) {
            return;
        }
        ivVoiceContent.playAnimation();//开始动画
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);

        if (player != null) {
            player.release();
            player = null;
        }

        // Always true here, because the block above has just released and cleared any earlier
        // player.
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        resetVoicePlayback();
                    }
                });
                player.setDataSource(voicePath);
                // prepare() is synchronous, so a bad or missing file throws here and the catch
                // releases the player.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                player.release();
                player = null;
            }
        }
    }

    @Override
    public void showSendError(String msg) {
        showToast(msg);
        if (callback != null) {
            callback.onFailure();
        }
        dismiss();
    }

    @Override
    public void showChatError(String msg) {
        // Only errors whose message contains "超时" close the dialog with a failure; any other chat
        // error is ignored by this dialog.
        if (!TextUtils.isEmpty(msg) && msg.contains("超时")) {
            if (callback != null) {
                callback.onFailure();
            }
            dismiss();
        }
    }


    //获得音频焦点
    private void requestAudioFocus() {
        // Takes transient focus for playback: on API 26 and above through focusRequest from
        // onViewCreated, below that through the listener with STREAM_MUSIC.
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
     * Returns the panel to idle: stops playback if it is running and clears the path, counter and
     * paused flag. The recorder and the file it wrote are left untouched.
     */
    private void resetVoiceRecord() {//重置录音
        if (player != null && player.isPlaying()) {
            pausePlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        recordedPath = null;
        paused = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * Opening the panel stops any voice preview and hides the keyboard; the toast warns that an
     * uploaded voice replaces the text in the reply.
     */
    private void enterVoiceMode() {//进入语音模式
        showToast("文字和语音只能二选一哦");
        requestAudioFocus();
        maskLayout.setVisibility(View.VISIBLE);
        layoutVoiceAll.setVisibility(View.VISIBLE);
        PermissionHelper.hideKeyboard(etContent, activity);
        resetVoicePlayback();
    }

    /**
     * Also releases the player, so the next playback always builds a fresh one.
     */
    private void exitVoiceMode() {//退出语音录取模式
        resetVoiceRecord();
        maskLayout.setVisibility(View.GONE);
        layoutVoiceAll.setVisibility(View.GONE);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void playLocalRecording() { // 试听本地录音
        // Without a recorded file the whole dialog is closed, not just the panel.
        if (recordedPath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // Starts the countdown from the clip length; timerTask runs its playback branch because
        // paused is true once a recording has finished.
        playbackSeconds = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null) {
            player.release();
        }
        player = null;
        player = new MediaPlayer();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    pausePlayback();
                }
            });
            player.setDataSource(recordedPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            return;
        }
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * The timer is posted before the recorder is set up, so the failure branch has to remove it
     * again along with resetting the state.
     */
    private void startRecording() {
        // 倒计时清零
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        handler.postDelayed(timerTask, 1000);// 开启记时
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 麦克风作为来源
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 音频编码方式
            recorder.setAudioChannels(1); // 音频通道数
            recorder.setAudioEncodingBitRate(128000); // 音频编码码率
            recorder.setAudioSamplingRate(44100); // 音频采样率
            // The file location falls back from the external cache to the internal cache to the
            // app's audio directory; the timestamp gives each take its own file name.
            if (activity.getExternalCacheDir() != null) {
                recordedPath = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio.mp3").getAbsolutePath(); // 录音文件
            } else if (activity.getCacheDir() != null) {
                recordedPath = new File(activity.getCacheDir(), System.currentTimeMillis() + "_Audio.mp3").getAbsolutePath(); // 录音文件
            } else {
                recordedPath = FileUtil.getDirPath(activity, AppConstants.AUDIO_DIR) + "/" + System.currentTimeMillis() + "_Audio.mp3";
            }
            recorder.setOutputFile(recordedPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(timerTask);// 关闭计时器
            resetVoiceRecord();
            showToast("请先开通录音权限");
            // Granting does not start recording; the user has to tap again. Denial offers a dialog
            // that opens the app settings.
            PermissionHelper.requestPermissions(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    DialogHelper.createDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> goToSettings(dialog, which)).show();
                }

                private void goToSettings(DialogInterface dialog, int which) {
                    PermissionHelper.openAppSettings(getActivity());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Uses stop() rather than pause(), so the player cannot resume; the next tap goes through
     * playLocalRecording, which builds a new player and plays from the start.
     */
    private void pausePlayback() {
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(timerTask);// 关闭计时器
        if (player != null) {
            player.stop();
        } else {
            showToast("您还没播放任何音频");
        }
    }

    private void stopRecording() { // 停止录音
        // It is called from the timer, the centre button, the close button and onPause. The
        // recorder is only stopped while it is capturing, and a RuntimeException from stop() is
        // caught and printed.
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
        }
        handler.removeCallbacks(timerTask);// 关闭计时器
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // paused set to true marks the clip as finished: the centre button now plays it back, and
        // the cancel and send buttons appear.
        paused = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);

    }

    private void resetVoicePlayback() {//停止语音播放
        // Stops only the preview player; the view check lets this run even when the animation view
        // is not bound.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();//动画停止
        }
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }

    private void abandonAudioFocus() {//放弃音频焦点
        // Mirrors requestAudioFocus for each API level, using the same request or listener so the
        // system can match the two calls.
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void showAccostInfo(QuickAccostInfoBean accostBean) {

    }

    @Override
    public void showAccostResults(int accostType, String accostContent, String photoUrl, List<QuickAccostResultBean> accostUserList) {

    }

    @Override
    public void showSentResult(boolean success) {

    }

    @Override
    public void showSentSuccess() {
        showToast("发送成功");
        if (callback != null) {
            callback.onSuccess();
        }
        dismiss();
    }

    @Override
    public void onMessageSent(int id) {
        if (callback != null) {
            callback.onSuccess();
        }
        dismiss();
    }

    @Override
    public void showAccostError(String text) {
        // Hides the loading state but keeps the dialog open, so the user can try again.
        hideLoading();
        showToast(text);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent; the window size is set later in onStart.
        return inflater.inflate(R.layout.dialog_fragment_summon_reply, null);
    }

    public void setCallback(SummonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        // Both media objects are released and cleared before super, and audio focus is given up,
        // so nothing keeps the microphone or the player once the view is gone.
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

    @Override
    public void onPause() {
        super.onPause();
        // While capturing, the recording is stopped and kept as a finished clip. When a finished
        // clip is playing, playback is stopped instead.
        if (!paused) {
            if (recording) {
                this.stopRecording();
            }
        } else {
            if (player != null && player.isPlaying()) {
                pausePlayback();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog. The window is made full screen
        // width with a transparent background, and ADJUST_RESIZE lets the keyboard push the
        // content up.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_reply, R.id.iv_choose_voice, R.id.iv_choose_photo,
            R.id.delete_photo, R.id.iv_close_voice, R.id.layout_voice, R.id.iv_center_icon, R.id.iv_close_voice_bottom,
            R.id.iv_cancel_record, R.id.iv_send_voice})
    public void onViewClicked(View view) {
        // One handler serves every clickable view in the layout, dispatching on the view id.
        switch (view.getId()) {
            case R.id.tv_reply://回复
                // The throttle ignores rapid repeat taps, so a double tap does not send the reply
                // twice.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (chatOrder == null) {
                    dismiss();
                    return;
                }
                // An uploaded voice takes precedence: it is sent as type 2 with the content "[语音]"
                // together with any photo, and whatever text was typed is ignored.
                if (!TextUtils2.isBlank(voiceRemoteUrl)) {//有语音的话
                    VoiceMessageBean bean = new VoiceMessageBean();
                    bean.setLength(voiceLength);
                    bean.setLocalPath(voicePath);
                    bean.setRemotePath(voiceRemoteUrl);
                    presenter.sendChatMessage(chatOrder, "[语音]", 2, photoPath, bean);
                    return;
                }
                // The text path sends type 1 with the trimmed text; text that is blank after
                // trimming is rejected even when a photo is attached.
                if (etContent.getText().toString().trim().length() == 0) {
                    showToast("请输入文字或语音内容");
                    return;
                }
                String text = etContent.getText().toString().trim();
                showLoading("发送中");
                presenter.sendChatMessage(chatOrder, text, 1, photoPath, null);
                break;
            case R.id.tv_cancel://退出接单
                // The labels are swapped: the cancel button reads "退出接单" and triggers cancel(),
                // which reports failure and dismisses. The confirm button reads "取消" and leaves
                // the dialog open.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void cancel() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        dismiss();
                    }
                }, "您已接单成功，退出将无法回复。浪费1次接单机会。");
                confirmDialog.setCancelText("退出接单");
                confirmDialog.setConfirmText("取消");
                confirmDialog.show();
                break;
            case R.id.iv_choose_photo://选择照片
                // Single image, no video or GIF; request code 1 is the one onActivityResult
                // matches.
                ImagePicker.getInstance().setTitle("返回").showCamera(true).showImage(true).showVideo(false)
                        .filterGif(true).setSingleType(true).setImageLoader(new ImageEngine())
                        .start(this, 1);
                break;
            case R.id.iv_choose_voice://选择语音
                // Voice replies require the user's voice verification flag; a value of 0 blocks
                // the panel from opening.
                if (MyApplication.getInstance().getUserInfo2().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                enterVoiceMode();
                break;
            case R.id.iv_close_voice://关闭语音预览
                // Discards the uploaded voice and shows the text box again, so the next reply goes
                // through the text path.
                etContent.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                voiceRemoteUrl = null;
                voicePath = null;
                resetVoicePlayback();
                break;
            case R.id.delete_photo://删除照片
                // Clearing photoPath means later sends carry no image.
                photoPath = null;
                ivPhoto.setImageResource(R.mipmap.club_bg_picture_preload_06);
                layoutPhoto.setVisibility(View.GONE);
                break;

            case R.id.iv_close_voice_bottom://关闭语音录取模式
                // Capture and playback are stopped first, then exitVoiceMode resets the record
                // state, so a recording that was not sent is dropped.
                if (!paused && recording) {
                    stopRecording();
                }
                if (player != null && player.isPlaying()) {
                    pausePlayback();
                }
                exitVoiceMode();
                break;
            case R.id.layout_voice://普通语音预览
                // Tapping the preview toggles it: stop while it is playing, otherwise play again
                // from the start.
                if (player != null && player.isPlaying()) {
                    resetVoicePlayback();
                } else {
                    playRemoteVoice();
                }
                break;
            case R.id.iv_center_icon://中间提示按钮
                // The centre button follows the flags: idle starts recording, capturing stops it,
                // and a finished clip toggles local playback.
                if (!paused) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (player != null && player.isPlaying()) {
                        pausePlayback();
                    } else {
                        playLocalRecording();
                    }
                }
                break;
            case R.id.iv_cancel_record://取消录音
                resetVoiceRecord();
                break;
            case R.id.iv_send_voice://发送录音
                // Sending only uploads the clip; the chat message is sent later by the reply
                // button, using voiceRemoteUrl.
                if (recordedPath == null) {
                    showToast("请先录音");
                    return;
                }
                // For example, a 2-second clip is rejected and a 3-second clip is accepted.
                if (recordSeconds < MIN_TIME) {
                    showToast("语音不能小于" + MIN_TIME + "秒");
                    return;
                }
                if (player != null && player.isPlaying()) {
                    pausePlayback();
                }
                showLoading("发送中");
                //先上传录音文件
                MediaUploader.getInstance().uploadMedia("pm/voice", recordedPath, 1, new MediaUploader.UploadListener() {
                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onStateChanged(boolean canceled) {

                    }

                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        // Upload callbacks may arrive off the main thread, so all view changes are
                        // posted with runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // These values must be copied before exitVoiceMode, because it
                                // clears recordedPath and resets recordSeconds to 0. For a
                                // 12-second clip the URL ends with "?duration=12" and the label
                                // reads 12''.
                                voicePath = recordedPath;
                                voiceLength = recordSeconds;
                                layoutVoiceItem.setVisibility(View.VISIBLE);
                                tvDuration.setText(String.format("%s''", recordSeconds));
                                voiceRemoteUrl = url + "?duration=" + recordSeconds;
                                hideLoading();
                                exitVoiceMode();
                                // Hides the text box because the voice now replaces the text in
                                // the reply.
                                etContent.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The panel and the recording stay as they are, so the user can
                                // tap send again.
                                hideLoading();
                                showToast("发送失败");
                            }
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the image picker. Only the first selected file is used; it is
        // uploaded to "pm/images" and its remote path becomes photoPath.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) { // 图片选择完成
            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFiles != null && mediaFiles.size() > 0) {
                MediaFile mediaFile = mediaFiles.get(0);
                if (!mediaFile.isVideo()) {
                    showLoading("处理中");
                    MediaUploader.getInstance().uploadMediaOptional("pm/images",
                            mediaFile.getPath(), 2, true, new MediaUploader.UploadListener() {
                                @Override
                                public void onProgress(final int messageType, final long currentSize, final long totalSize) {

                                }

                                @Override
                                public void onStateChanged(boolean canceled) {

                                }

                                @Override
                                public void onUploaded(final String url, int messageType, int w, int h, int duration) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The preview is shown only after the upload succeeds,
                                            // so photoPath is never set to a path that has not
                                            // been uploaded.
                                            photoPath = url;
                                            hideLoading();
                                            layoutPhoto.setVisibility(View.VISIBLE);
                                            ImageLoader.loadImage(ivPhoto, url, R.mipmap.club_bg_picture_preload_06);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            showToast("上传失败，请重试");
                                        }
                                    });
                                }

                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The length filter is installed before the argument check, so it is in place even when
        // the dialog closes right away.
        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        InputFilter[] filters = new InputFilter[]{
                new TextUtils2.TextLengthFilter(maxInputLength)
        };
        etContent.setFilters(filters);
        if (getArguments() == null) {
            dismiss();
            return;
        }

        chatOrder = (ChatOrderBean) getArguments().getSerializable("chatOrderBean");
        if (chatOrder != null) {
            etContent.setHint("用心回复，才能有更多互动");
            tvTitle.setText("接单成功");
            tvVoiceTitle.setText("请录制超过3s的音频回复接单");
            tvReplay.setText("回复");
            tvVoiceContent.setText("请根据对方话题内容针对性回复\n更有机会获得小哥哥的私聊搭讪\n请勿使用简单的词语敷衍回复");
            // Type 1 gets the "小酒馆" label; every other type is labelled as a text order.
            if (chatOrder.getType() == 1) {
                tvOrderContent.setText("小酒馆接单：" + chatOrder.getChatTopicName());
            } else {
                tvOrderContent.setText("文字接单：" + chatOrder.getChatTopicName());
            }
            tvOrderContent.setVisibility(View.VISIBLE);
            imgCloseVoiceItem.setVisibility(View.VISIBLE);

            // Only ACTION_DOWN of the back key opens the quit confirmation, and returning true
            // keeps the dialog from closing. Other keys and the key-up event pass through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void cancel() {
                                if (callback != null) {
                                    callback.onFailure();
                                }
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


            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Display length is halved and rounded up: 7 gives (7 + 1) / 2 = 4, shown as
                    // "4/50". The count is capped at 50.
                    tvInputInfo.setText(String.format("%d/%d",
                            Math.min((TextUtils2.getDisplayLength(etContent.getText().toString()) + 1) / 2, maxInputLength / 2),
                            maxInputLength / 2));
                }
            });
            // The listener does nothing, but both focus APIs need one to register and to match the
            // later abandon call.
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Asks for transient focus that pauses when ducked and accepts a delayed gain;
                // requestAudioFocus uses it on API 26 and above.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true)
                        .setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusListener).build();
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected OneClickAccostPresenter createPresenter() {
        return new OneClickAccostPresenter();
    }

    @Override
    public void showRecommendPhotos(List<String> list) {

    }

    /**
     * Lets the host learn whether the reply was sent (onSuccess) or the order was given up or
     * failed (onFailure).
     */
    public interface SummonCallback {
        void onSuccess();

        void onFailure();
    }

    public void startVoiceAnimation() {
        // The cast requires animation_voice_icon to be a frame animation drawable; each call
        // replaces the previous instance.
        ivVoiceBottom.setImageResource(R.drawable.animation_voice_icon);
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnimation() {
        // Restores the static voice_00 frame whether or not an animation was started.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.voice_00);
    }
}
