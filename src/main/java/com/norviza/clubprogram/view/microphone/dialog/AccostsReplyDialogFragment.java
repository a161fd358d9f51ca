/*
 * Runs a full-width dialog in which the user sends a one-off greeting to one target user, either
 * as text or as a recorded voice clip, optionally followed by a photo. onViewCreated reads the
 * fragment arguments, asks the presenter for recommended photos, and lists up to three earlier
 * greetings that are stored as JSON per target. Voice mode records with MediaRecorder into a cache
 * file, counts seconds with one shared Handler runnable, uploads the clip and keeps the returned
 * URL in voiceUrl. The reply button then sends a voice or text message through the presenter,
 * whose callbacks send the photo, save the history, notify ReplyCallback and close the dialog.
 * Every voice control reads and resets the same state fields: isRecording, isRecordingFinished,
 * recordSeconds and mediaPlayer.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.AccostRecordData;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.widget.AccostRecordItemView;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import com.google.gson.reflect.TypeToken;

import app.chat.mvp.OneClickAccostPresenter;
import app.chat.mvp.OneClickAccostView;

import app.config.AppConstants;

import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.PreferenceUtils;
import app.net.TextUtils2;

import easemob.AccountManager;

import app.im.ImMessageSender;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import xindong.beauty.app.R;

/**
 * Implements OneClickAccostView so the presenter built by createPresenter can report recommended
 * photos, send results and errors back into this dialog through the inherited presenter field.
 */
public class AccostsReplyDialogFragment extends BaseMvpDialogFragment<OneClickAccostPresenter> implements OneClickAccostView {
    @BindView(R.id.iv_avatar)
    RoundImageView imgAvatar;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.img_select_recommend_photo1)
    ImageView imgSelectRecommendPhoto1;
    @BindView(R.id.img_select_recommend_photo2)
    ImageView imgSelectRecommendPhoto2;
    @BindView(R.id.img_select_recommend_photo3)
    ImageView imgSelectRecommendPhoto3;
    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.img_recommend_photo1)
    ImageView imgRecommendPhoto1;
    @BindView(R.id.img_recommend_photo2)
    ImageView imgRecommendPhoto2;
    @BindView(R.id.img_recommend_photo3)
    ImageView imgRecommendPhoto3;
    @BindView(R.id.tv_reply)
    TextView tvReplay;
    @BindView(R.id.layout_recommend_photo)
    LinearLayout viewRecommendPhoto;
    @BindView(R.id.view_recommend_photo1)
    FrameLayout viewRecommendPhoto1;
    @BindView(R.id.view_recommend_photo2)
    FrameLayout viewRecommendPhoto2;
    @BindView(R.id.view_recommend_photo3)
    FrameLayout viewRecommendPhoto3;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.layout_mask)
    FrameLayout maskLayout;
    @BindView(R.id.view_accost_history)
    LinearLayout viewAccostHistory;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.iv_voice)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_close_voice)
    ImageView imgCloseVoiceItem;

    /**
     * newInstance stores this id with the "co.user." prefix; the prefix is stripped again wherever
     * the id is used as the key of the stored greeting history.
     */
    private String targetUserId;
    /**
     * Passed to the input length filter and halved for the on-screen counter, so the counter shows
     * a limit of 50.
     */
    private int maxInputLength = 100;
    /**
     * -1 means no recommended photo is chosen; 0 to 2 index into recommendPhotos and match the
     * three photo tiles.
     */
    private int selectedRecommendIndex = -1;
    /**
     * Filled by parseRecommendPhotoSize from the photo URL query, or 100 by 100 as a fallback, and
     * embedded in the image message type string.
     */
    private int photoWidth, photoHeight;
    /**
     * A photo that is set here wins over any recommended selection in getSelectedPhotoPath; the
     * delete button clears it.
     */
    private String photoPath;
    /**
     * When it is not blank, the reply button sends a voice message instead of text; it is built as
     * the upload URL plus "?duration=N".
     */
    private String voiceUrl;
    /**
     * Points at the file of the current recording; resetRecording sets it back to null, and the
     * send-voice button refuses to upload while it is null.
     */
    public String recordedFilePath = null;
    /**
     * Local path of the clip that was uploaded; the preview row plays it and the voice message is
     * created from it.
     */
    public String playPath = null;
    public int savedDuration = 0; // 录音秒数
    /**
     * Counted up once per timer tick while recording; an upload needs at least 3, and the
     * recording stops automatically at 60.
     */
    private int recordSeconds = 0;// 计时秒数
    /**
     * Set to recordSeconds when playback starts and decremented each tick; the timer stops the
     * panel once it goes below zero.
     */
    private int playbackCountdown = 0; // 播放倒计时

    /**
     * Together with isRecordingFinished, this selects what the centre button does: start
     * recording, stop recording, or play and stop the finished clip.
     */
    private boolean isRecording = false; // 是否正在录制 true正在录 false 没在录
    private boolean isRecordingFinished = false; // 是否已录制完成
    private MediaRecorder mediaRecorder = null; // 录音
    private MediaPlayer mediaPlayer = null; // 播放
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * timerRunnable is posted to it.
     */
    private Handler handler = new Handler(); // 计时器
    /**
     * Loaded in onViewCreated and appended to in showSentSuccess, which trims it so that it holds
     * at most three entries.
     */
    private List<AccostRecordData> accostRecords; // 搭讪记录

    private List<String> recommendPhotos;
    private ReplyCallback callback;

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Built once in onViewCreated on API 26 and later, and used by both requestAudioFocus and
     * abandonAudioFocus so that the same request is released.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Adds the "co.user." prefix only when the id does not already contain it, e.g. "12345"
     * becomes "co.user.12345" and "co.user.12345" stays as it is; a null id throws at the contains
     * call.
     */
    public static AccostsReplyDialogFragment newInstance(String targetUserId, String avatar, String nickName, String ip, int vip) {
        Bundle args = new Bundle();
        if (!targetUserId.contains("co.user.")) {
            targetUserId = "co.user." + targetUserId;
        }
        args.putString("targetUserId", targetUserId);
        args.putString("nickName", nickName);
        args.putString("ip", ip);
        args.putInt("vip", vip);
        args.putString("avatar", avatar);
        AccostsReplyDialogFragment fragment = new AccostsReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OneClickAccostPresenter createPresenter() {
        return new OneClickAccostPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not applied; onStart sets
        // the window width instead.
        return inflater.inflate(R.layout.dialog_fragment_accost_reply, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo request goes out before the arguments are checked; its result comes back
        // through showRecommendPhotos.
        presenter.loadRecommendPhotos();
        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        // TextUtils2.TextLengthFilter caps the input at maxInputLength, measured in its own units;
        // the counter below halves that same measure.
        InputFilter[] filters = {new TextUtils2.TextLengthFilter(maxInputLength)};
        etContent.setFilters(filters);
        // Without arguments or with a blank target, the dialog closes at once and no listeners or
        // history views are set up.
        if (getArguments() == null) {
            this.dismiss();
            return;
        }

        targetUserId = getArguments().getString("targetUserId");

        String nickName = getArguments().getString("nickName");
        String ip = getArguments().getString("ip");
        int vip = getArguments().getInt("vip");
        String avatar = getArguments().getString("avatar");
        ImageLoader.loadAvatar(imgAvatar, avatar);
        tvNickName.setText(nickName);
        ImageLoader.loadIcon(imgVip, PermissionHelper.getVipIcon(vip));
        tvLocation.setText(ip);
        tvReplay.setText("搭讪");
        tvVoiceTitle.setText("请录制超过3s的音频搭讪");
        etContent.setHint("得到对方的回复，才能有更多互动");
        tvVoiceContent.setText("得到对方的回复，才能有更多互动\n请勿使用简单的词语敷衍搭讪");

        if (TextUtils2.isBlank(targetUserId)) {
            this.dismiss();
            return;
        }

        imgCloseVoiceItem.setVisibility(View.VISIBLE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the measured length halved and rounded up, capped at 50: a display length
                // of 7 shows 4/50, and 101 would give 51, which is capped to 50.
                tvInputInfo.setText(String.format("%d/%d", Math.min((TextUtils2.getDisplayLength(etContent.getText().toString()) + 1) / 2, maxInputLength / 2), maxInputLength / 2));
            }
        });

        // 音频焦点变化的监听
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for transient focus, accepts delayed gain, and pauses rather than ducks; below
            // API 26 requestAudioFocus passes the listener and stream directly instead.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }

        // History is keyed by the id without its prefix, which is the same key that
        // showSentSuccess writes to; Gson yields null for missing or empty JSON, and the next
        // check handles that.
        String accostRecordsString = AccountManager.getInstance().getAccostRecords(targetUserId.replace("co.user.", ""));
        Gson gson = new Gson();
        accostRecords = gson.fromJson(accostRecordsString, new TypeToken<List<AccostRecordData>>() {
        }.getType());
        if (accostRecords == null || accostRecords.size() == 0) { // 之前没有搭讪记录
            viewAccostHistory.setVisibility(View.GONE);
        } else {
            viewAccostHistory.setVisibility(View.VISIBLE);
            for (AccostRecordData accostRecordData : accostRecords) {
                AccostRecordItemView accostRecordItemView = new AccostRecordItemView(getContext());
                // Each row shows the text marker followed by the photo marker, which is empty when
                // no photo was sent.
                accostRecordItemView.setData(getContext(), accostRecordData.getTextContent() + accostRecordData.getPicContent(), accostRecordData.getTime());
                viewAccostHistory.addView(accostRecordItemView);
            }
        }
    }

    /**
     * Makes the dialog window transparent and as wide as the screen, and resizes it when the soft
     * keyboard opens; requireNonNull throws if the fragment has no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //adjustResize
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // 设置窗口大小
        window.setAttributes(lp);
    }

    /**
     * onSuccess follows a completed send; onCancel follows the close button, a timeout error or a
     * failed send. The dialog closes after either one.
     */
    public interface ReplyCallback {
        void onSuccess();

        void onCancel();
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    /**
     * One handler serves every bound click and branches on the view id.
     */
    @OnClick({R.id.img_cancel, R.id.delete_photo, R.id.tv_reply, R.id.view_recommend_photo1, R.id.view_recommend_photo2, R.id.view_recommend_photo3,
            R.id.iv_cancel_record, R.id.iv_center_icon, R.id.iv_send_voice, R.id.iv_choose_voice, R.id.layout_voice, R.id.iv_close_voice_bottom, R.id.iv_close_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                break;
            // Removes the custom photo, and refreshRecommendPhotos also resets the selection to
            // -1, so no photo is attached until one is picked again.
            case R.id.delete_photo:
                photoPath = null;
                ivPhoto.setImageResource(R.mipmap.club_bg_picture_preload_06);
                layoutPhoto.setVisibility(View.GONE);
                refreshRecommendPhotos();
                break;
            // Tapping the tile that is already selected clears the selection; any other tap
            // selects only this tile. The size parse that follows falls back to 100 by 100 when
            // the index is -1.
            case R.id.view_recommend_photo1:
                if (selectedRecommendIndex == 0) {
                    selectedRecommendIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedRecommendIndex = 0;
                    imgSelectRecommendPhoto1.setSelected(true);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                }
                parseRecommendPhotoSize();

                break;
            case R.id.view_recommend_photo2:
                if (selectedRecommendIndex == 1) {
                    selectedRecommendIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedRecommendIndex = 1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(true);
                    imgSelectRecommendPhoto3.setSelected(false);
                }
                parseRecommendPhotoSize();

                break;
            case R.id.view_recommend_photo3:
                if (selectedRecommendIndex == 2) {
                    selectedRecommendIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedRecommendIndex = 2;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(true);
                }
                parseRecommendPhotoSize();

                break;
            case R.id.iv_choose_voice:
                // Voice mode needs the voice check flag on the user profile; with 0 the panel
                // stays closed.
                if (MyApplication.getInstance().getUserInfo2().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                chooseVoiceMode();
                break;
            case R.id.iv_cancel_record:
                resetRecording();
                break;
            // With no finished clip, taps alternate between starting and stopping the recording;
            // once a clip is finished, taps toggle its playback.
            case R.id.iv_center_icon:
                if (!isRecordingFinished) { // 未完成录制
                    if (!isRecording) { // 开始录制
                        startRecording();
                    } else { // 结束录制
                        stopRecording();
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    } else {
                        playRecording();
                    }
                }
                break;
            // This button only uploads the clip and stores its URL; the message itself is sent
            // later by the reply button.
            case R.id.iv_send_voice:
                if (recordedFilePath != null) {
                    // The check uses whole timer ticks, so a clip whose counter reads 02s is
                    // rejected.
                    if (recordSeconds < 3) {
                        showToast("语音不能小于3秒");
                        return;
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    }
                    showLoading("发送中");
                    MediaUploader.getInstance().uploadMedia(
                            "pm/voice", recordedFilePath, 1, new MediaUploader.UploadListener() {
                                @Override
                                public void onUploaded(final String url, int messageType, int w, int h, int duration) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // playPath and savedDuration must be copied before
                                            // closeVoicePanel, because its resetRecording nulls
                                            // recordedFilePath and zeroes recordSeconds.
                                            playPath = recordedFilePath;
                                            savedDuration = recordSeconds;
                                            layoutVoiceItem.setVisibility(View.VISIBLE);
                                            tvDuration.setText(String.format("%s''", recordSeconds));
                                            // E.g. an upload URL with a 5 second clip gives that
                                            // URL plus "?duration=5", and the preview row reads
                                            // 5''.
                                            voiceUrl = url + "?duration=" + recordSeconds;
                                            hideLoading();
                                            // 关闭麦克风模式界面
                                            closeVoicePanel();
                                            // Text and voice are exclusive, so the text box is
                                            // hidden while an uploaded clip is attached.
                                            etContent.setVisibility(View.GONE);
                                        }
                                    });

                                }

                                @Override
                                public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                                    // Only hiding the loader is posted to the UI thread; the toast
                                    // is shown from the calling thread.
                                    activity.runOnUiThread(() -> hideLoading());
                                    showToast("发送失败");
                                }

                                // Returning false means this screen never cancels an upload.
                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }

                                @Override
                                public void onStateChanged(boolean cancelled) {

                                }

                                @Override
                                public void onProgress(int messageType, long currentSize, long totalSize) {

                                }
                            });
                } else {
                    showToast("请先录音");
                    return;
                }
                break;
            // Drops the uploaded clip and brings back the text box; with voiceUrl null, the reply
            // button sends text again.
            case R.id.iv_close_voice:
                etContent.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                voiceUrl = null;
                playPath = null;
                stopVoicePreview();
                break;
            // Stops an active recording first so that the recorder is stopped and released before
            // closeVoicePanel resets the state.
            case R.id.iv_close_voice_bottom:
                if (!isRecordingFinished) {
                    if (isRecording) {
                        stopRecording();
                    }
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
                closeVoicePanel();
                break;
            case R.id.tv_reply:
                // Voice wins over text whenever voiceUrl is set. isFirstMessage is true when the
                // chat client has no local conversation with the target yet.
                if (TextUtils2.isBlank(targetUserId)) {
                    this.dismiss();
                    return;
                }

                if (!TextUtils2.isBlank(voiceUrl)) { // 发送语音
                    showLoading("发送中");
                    String conversationId = targetUserId;
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                    final boolean isFirstMessage = conversation == null;
                    // The message object is built from the local file and its duration, while the
                    // JSON payload carries the remote voiceUrl.
                    EMMessage message = ImMessageSender.createVoiceMessage(playPath, savedDuration, conversationId, 1);
                    ImMessageSender.setMessageSummary(message, "语音");
                    String jsonSendMessage = null;
                    JSONObject msgObj = new JSONObject();
                    try {
                        msgObj.put("message_type", "msg_voice");
                        msgObj.put("message_content", voiceUrl);
                        msgObj.put("voice_type", 1);
                        ImMessageSender.putSummary(msgObj, "[语音]");
                        jsonSendMessage = msgObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Passes whether a photo is currently selected, so the presenter knows about
                    // the photo step.
                    presenter.sendMessage(targetUserId, "语音", jsonSendMessage, message, 2, isFirstMessage, getSelectedPhotoPath() != null, true);

                } else {  // 发送文字
                    // Whitespace-only input is rejected before the loader is shown.
                    if (etContent.getText().toString().trim().length() == 0) {
                        showToast("请输入文字或语音内容");
                        return;
                    }

                    showLoading("发送中");

                    // Sent text gets the greeting tag as a prefix, the same prefix that
                    // showSentSuccess writes into the history.
                    String accostText = "#搭讪#" + etContent.getText().toString();
                    String conversationId = targetUserId;
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                    final boolean isFirstMessage = conversation == null;
                    EMMessage message = ImMessageSender.createTextMessage(1, conversationId, accostText);
                    String jsonSendMessage = null;
                    JSONObject msgObj = new JSONObject();
                    try {
                        msgObj.put("message_type", "text");
                        msgObj.put("message_content", accostText);
                        ImMessageSender.putSummary(msgObj, accostText);
                        jsonSendMessage = msgObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    presenter.sendMessage(targetUserId, accostText, jsonSendMessage, message, 2, isFirstMessage, getSelectedPhotoPath() != null, true);
                }
                break;
            // Toggles the preview of the uploaded clip in the attached voice row.
            case R.id.layout_voice:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoicePreview();
                } else {
                    playPlayback();
                }
                break;
        }
    }

    /**
     * Only an error message containing the timeout word cancels and closes the dialog; any other
     * error leaves it open.
     */
    @Override
    public void showChatError(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains("超时")) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        }
    }

    @Override
    public void showAccostInfo(QuickAccostInfoBean info) {

    }

    /**
     * Reports success and closes, whatever the code value is.
     */
    @Override
    public void onMessageSent(int code) {
        if (callback != null) {
            callback.onSuccess();
        }
        dismiss();
    }

    /**
     * Appends the greeting just sent to the stored history and then either shows a one-time tip or
     * closes. With three entries, the oldest is dropped first, e.g. [a, b, c] plus d gives [b, c,
     * d].
     */
    @Override
    public void showSentSuccess() {
        // 存数据
        if (accostRecords == null) {
            accostRecords = new ArrayList<>();
        }
        if (accostRecords.size() >= 3) {
            accostRecords.remove(0);
        }
        AccostRecordData accostRecordData = new AccostRecordData();
        // The text is read from the input again at this point; a voice greeting is stored as the
        // voice marker instead of its URL.
        if (TextUtils2.isBlank(voiceUrl)) {
            accostRecordData.setTextContent("#搭讪#" + etContent.getText().toString().trim());
        } else {
            accostRecordData.setTextContent("#搭讪#" + "[语音]");
        }
        if (getSelectedPhotoPath() != null) {
            accostRecordData.setPicContent("[图片]");
        } else {
            accostRecordData.setPicContent("");
        }
        // Uses month, day, hour and minute in the default locale, with no year.
        accostRecordData.setTime(new SimpleDateFormat("MM月dd日  HH:mm").format(new Date(System.currentTimeMillis())));
        accostRecords.add(accostRecordData);
        Gson gson = new Gson();
        AccountManager.getInstance().saveAccostRecords(targetUserId.replace("co.user.", ""), gson.toJson(accostRecords));

        showToast("发送成功");
        // The tip appears once per user id, under the key userId + "AccostTip"; the flag is
        // written, and this dialog closed, only in onConfirm.
        if (!PreferenceUtils.getBoolean(MyApplication.getInstance().getUserInfo2().getUserId() + "AccostTip")) {
            CommonDialogFragment dialog = new CommonDialogFragment("男用户回复后，才会在消息中显示聊天记录",
                    "知道啦", R.drawable.pink_button_gradient_shape_bg, true);
            dialog.show(getChildFragmentManager(), "ClubCommonDialogFragment");
            dialog.setDialogListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    PreferenceUtils.putBoolean(MyApplication.getInstance().getUserInfo2().getUserId() + "AccostTip", true);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
            dismiss();
        }
    }

    @Override
    public void showAccostResults(int accostType, String accostContent, String photoUrl, List<QuickAccostResultBean> accostUserList) {
        // do nothing
    }

    @Override
    public void showRecommendPhotos(List<String> recommendPhotos) {
        this.recommendPhotos = recommendPhotos;
        refreshRecommendPhotos();
    }

    /**
     * Clears the selection and the check marks, and fills up to the first three tiles; tiles
     * beyond the list size keep the visibility they already had.
     */
    private void refreshRecommendPhotos() {
        selectedRecommendIndex = -1;
        if (recommendPhotos == null || recommendPhotos.size() <= 0) {
            viewRecommendPhoto.setVisibility(View.GONE);
        } else {
            viewRecommendPhoto.setVisibility(View.VISIBLE);
            viewRecommendPhoto1.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imgRecommendPhoto1, recommendPhotos.get(0));
            imgSelectRecommendPhoto1.setSelected(false);
            if (recommendPhotos.size() > 1) {
                viewRecommendPhoto2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imgRecommendPhoto2, recommendPhotos.get(1));
                imgSelectRecommendPhoto2.setSelected(false);
            }
            if (recommendPhotos.size() > 2) {
                viewRecommendPhoto3.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imgRecommendPhoto3, recommendPhotos.get(2));
                imgSelectRecommendPhoto3.setSelected(false);
            }
        }
    }

    /**
     * Reads width and height from the selected URL's query, e.g. "...?width=720&height=1280" gives
     * 720 by 1280. A missing parameter, an index of -1 or a null list throws and is caught, which
     * leaves 100 by 100.
     */
    private void parseRecommendPhotoSize() {
        try {
            String photoUrl = recommendPhotos.get(selectedRecommendIndex);
            Uri uri = Uri.parse(photoUrl);
            String widthStr = uri.getQueryParameter("width");
            String heightStr = uri.getQueryParameter("height");
            photoWidth = Integer.parseInt(widthStr);
            photoHeight = Integer.parseInt(heightStr);
        } catch (Exception e) {
            photoWidth = 100;
            photoHeight = 100;
        }
    }

    /**
     * Order of preference: the custom photo, then a valid recommended index, otherwise null, which
     * means no photo.
     */
    private String getSelectedPhotoPath() {
        if (photoPath != null) {
            return photoPath;
        } else if (selectedRecommendIndex == -1 || recommendPhotos == null || recommendPhotos.size() <= selectedRecommendIndex) {
            return null;
        } else {
            return recommendPhotos.get(selectedRecommendIndex);
        }
    }

    /**
     * Sends the chosen photo as a second message; the message type is "image?width=W&height=H",
     * e.g. image?width=720&height=1280. A custom photo path is sent as it is, while a recommended
     * photo is first uploaded again under its URL path.
     */
    @Override
    public void showSentResult(final boolean firstMessage) {
        showLoading("发送中");
        final String sendPhotoUrl = "image?width=" + photoWidth + "&height=" + photoHeight;
        final String photoUrl = getSelectedPhotoPath();
        if (photoPath != null) {
            String conversationId = targetUserId;
            EMMessage message = ImMessageSender.createImageMessage(1, conversationId, sendPhotoUrl, photoUrl, "0");
            String jsonSendMessage = null;
            JSONObject msgObj = new JSONObject();
            try {
                msgObj.put("message_type", sendPhotoUrl);
                msgObj.put("message_content", photoUrl);
                msgObj.put("online", "0");
                ImMessageSender.putSummary(msgObj, "图片");
                jsonSendMessage = msgObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            presenter.sendMessage(targetUserId, photoUrl, jsonSendMessage, message, 2, firstMessage, false, false);
        } else {
            Uri uri = Uri.parse(photoUrl);
            String objectName = uri.getPath().substring(1); // 去掉开头的斜杠
            MediaUploader.getInstance().uploadImage(objectName, new MediaUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    String conversationId = targetUserId;
                    EMMessage message = ImMessageSender.createImageMessage(1, conversationId, sendPhotoUrl, url, "0");
                    String jsonSendMessage = null;
                    JSONObject msgObj = new JSONObject();
                    try {
                        msgObj.put("message_type", sendPhotoUrl);
                        msgObj.put("message_content", url);
                        msgObj.put("online", "0");
                        ImMessageSender.putSummary(msgObj, "图片");
                        jsonSendMessage = msgObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    presenter.sendMessage(targetUserId, url, jsonSendMessage, message, 2, firstMessage, false, false);
                }

                @Override
                public void onFailure() {
                    // A failed upload goes through showSendError, which reports a cancel and
                    // closes the dialog.
                    showSendError("发送失败");
                }
            });
        }
    }

    /**
     * Unlike showSendError, this keeps the dialog open so the user can try again.
     */
    @Override
    public void showAccostError(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void showSendError(String msg) {
        showToast(msg);

        if (callback != null) {
            callback.onCancel();
        }

        dismiss();
    }

    /**
     * Releases the player and recorder, and gives up audio focus, before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = null;
        abandonAudioFocus();
        super.onDestroyView();
    }

    /**
     * When the screen loses the foreground, an active recording is finished through stopRecording
     * and a playing clip is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isRecordingFinished) { // 未录制完成
            if (isRecording) { // 正在录制
                stopRecording();
            }
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            }
        }
    }


    /**
     * Plays the uploaded clip from the attached voice row, always with a new player. prepare is
     * synchronous, and finishing playback resets the row through stopVoicePreview; on failure the
     * player is released and set back to null.
     */
    private void playPlayback() {
        if (TextUtils2.isBlank(playPath)) {
            return;
        }
        ivVoiceContent.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopVoicePreview();
                    }
                });
                // 设置数据源
                mediaPlayer.setDataSource(playPath);
                mediaPlayer.prepare();
                // 开始播放
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    // 播放录制的语音
    private void playRecording() {
        // With no recorded file there is nothing to play, so the whole dialog closes.
        if (recordedFilePath == null) {
            showToast("出错，请重新录制");
            dismiss();
            return;
        }
        // Seeds the countdown that timerRunnable uses to end the panel's playback state.
        playbackCountdown = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            mediaPlayer.setDataSource(recordedFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Because isRecordingFinished is true here, the ticks run the countdown branch rather than
        // the recording counter.
        handler.postDelayed(timerRunnable, 1000);
    }

    // 停止播放语音
    private void stopPlayback() {
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(timerRunnable);
        if (mediaPlayer == null) {
            showToast("您还没播放任何音频");
        } else {
            mediaPlayer.stop();
        }
    }

    //录音/播放计时器Runnable
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!isRecordingFinished) {
                recordSeconds++;
                tvVoiceDuration.setText((recordSeconds < 10 ? ("0" + recordSeconds) : recordSeconds) + "s");
                // 当录音时长达到1分钟，自动停止
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {
                // 当大于录音时长，自动停止
                if (playbackCountdown < 0) {
                    stopRecording();
                }
                playbackCountdown--;
            }
        }
    };

    // 获取焦点
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
        }
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    //放弃焦点
    private void abandonAudioFocus() {
        if (audioManager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    // 开始录制语音
    private void startRecording() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        // 开始计时
        handler.postDelayed(timerRunnable, 1000);

        // 开始录音
        mediaRecorder = null;
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频源
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 格式
            // 音频编码格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);

            // 保存录音到缓存目录
            if (null != activity.getExternalCacheDir()) {
                // Tries the external cache first, then the internal cache, then the app's audio
                // folder; the timestamp prefix keeps each file name distinct.
                recordedFilePath = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio.mp3").getAbsolutePath();
            } else if (null != activity.getCacheDir()) {
                recordedFilePath = new File(activity.getCacheDir(), System.currentTimeMillis() + "_Audio.mp3").getAbsolutePath();
            } else {
                recordedFilePath = FileUtil.getDirPath(activity, AppConstants.AUDIO_DIR) + "/" + System.currentTimeMillis() + "_Audio.mp3";
            }

            mediaRecorder.setOutputFile(recordedFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            startVoiceBottomAnimation();
        } catch (Exception e) {
            mediaRecorder.release();
            mediaRecorder = null;
            stopVoiceBottomAnimation();
            isRecording = false;
            recordSeconds = 0;
            handler.removeCallbacks(timerRunnable);
            e.printStackTrace();
            resetRecording();
            showToast("请先开通录音权限");
            PermissionHelper.requestPermission(getActivity(), "录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {

                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    DialogHelper.createConfirmDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> {
                        PermissionHelper.openAppSettings(getActivity());
                        dialog.dismiss();
                    }).show();
                }
            });
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        if (isRecording) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio has been
                // captured; the exception is caught so that release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) { // 停止录制异常
                e.printStackTrace();
            }
            mediaRecorder.release();
        }
        // 停止计时
        handler.removeCallbacks(timerRunnable);
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        isRecordingFinished = true;
        isRecording = false;
        stopVoiceBottomAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    /**
     * 重置录制操作
     */
    private void resetRecording() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        recordedFilePath = null;
        isRecordingFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    // 选择语音搭讪模式
    private void chooseVoiceMode() {
        showToast("文字和语音只能二选一哦");
        requestAudioFocus();
        maskLayout.setVisibility(View.VISIBLE);
        layoutVoiceAll.setVisibility(View.VISIBLE);
        PermissionHelper.hideSoftInput(etContent, activity); // 隐藏软键盘
        stopVoicePreview();
    }

    /**
     * Stops without releasing, so the next playPlayback call releases this player and creates a
     * new one.
     */
    private void stopVoicePreview() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }

    // 关闭麦克风模式界面
    private void closeVoicePanel() {
        resetRecording();
        maskLayout.setVisibility(View.GONE);
        layoutVoiceAll.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Holds the frame animation started on the recording icon so that stopVoiceBottomAnimation can
     * halt it.
     */
    private AnimationDrawable voiceBottomDrawable;

    // 开始播放语音底部的动画
    public void startVoiceBottomAnimation() {
        ivVoiceBottom.setImageResource(R.drawable.animation_voice_icon);
        // The cast needs the resource set just above to be a frame animation; another drawable
        // type would throw here.
        voiceBottomDrawable = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceBottomDrawable.start();
    }

    // 停止播放语音底部的动画
    public void stopVoiceBottomAnimation() {
        // Restores the still frame whether or not an animation was running.
        if (voiceBottomDrawable != null) {
            voiceBottomDrawable.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.voice_00);
    }
}
