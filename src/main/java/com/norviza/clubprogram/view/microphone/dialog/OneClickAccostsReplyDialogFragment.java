/*
 * Drives a dialog where the user writes one accost message, as text or as a recorded voice clip,
 * optionally adds one recommended photo, and sends it to a batch of users through the chat SDK.
 * The presenter loads the header avatars, suggested texts and recommended photos, then reports the
 * server's send result back through the view callbacks. The reply button uploads the chosen photo
 * if needed and calls the presenter. showAccostResults then builds and sends one chat message per
 * returned user. Recording, replaying the take and playing the attached clip all share one
 * MediaPlayer, one Handler timer and a set of mode flags, so each action stops or releases the
 * others first.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.QuickAccostContentBean;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.widget.OneClickAccostRecordItemView;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import app.chat.mvp.OneClickAccostPresenter;
import app.chat.mvp.OneClickAccostView;

import app.config.AppConstants;

import app.net.ClickThrottle;
import app.dialog.ConfirmDialog;
import app.net.FileUtil;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.PreferenceUtils;
import app.net.TextUtils2;

import java.io.File;
import java.util.List;
import java.util.Objects;

import xindong.beauty.app.R;

/**
 * Text and voice are exclusive: a non-blank voiceUrl means a voice clip is attached and the text
 * box is hidden, and sendReply picks the message type from that alone.
 */
public class OneClickAccostsReplyDialogFragment extends BaseMvpDialogFragment<OneClickAccostPresenter> implements OneClickAccostView {
    @BindView(R.id.avatar_line1)
    LinearLayout avatarLine1;
    @BindView(R.id.avatar_line2)
    LinearLayout avatarLine2;
    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.tv_voice_content)
    TextView tvVoiceContent;
    @BindView(R.id.tv_reply)
    TextView tvReplay;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.view_recommend_photo1)
    FrameLayout viewRecommendPhoto1;
    @BindView(R.id.view_recommend_photo2)
    FrameLayout viewRecommendPhoto2;
    @BindView(R.id.view_recommend_photo3)
    FrameLayout viewRecommendPhoto3;
    @BindView(R.id.img_recommend_photo1)
    ImageView imgRecommendPhoto1;
    @BindView(R.id.img_recommend_photo2)
    ImageView imgRecommendPhoto2;
    @BindView(R.id.img_recommend_photo3)
    ImageView imgRecommendPhoto3;
    @BindView(R.id.img_select_recommend_photo1)
    ImageView imgSelectRecommendPhoto1;
    @BindView(R.id.img_select_recommend_photo2)
    ImageView imgSelectRecommendPhoto2;
    @BindView(R.id.img_select_recommend_photo3)
    ImageView imgSelectRecommendPhoto3;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.layout_mask)
    FrameLayout maskLayout;
    @BindView(R.id.layout_voice_all)
    RelativeLayout layoutVoiceAll;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @BindView(R.id.layout_recommend_photo)
    LinearLayout viewRecommendPhoto;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_close_voice)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.iv_voice)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;

    @BindView(R.id.view_accost_history)
    LinearLayout viewAccostHistory;
    /**
     * Held so the same listener instance can be removed from the activity's decor view; null means
     * none is registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * When non-null it wins over any recommended photo in getSelectedPhotoUrl and is sent as is,
     * without an upload. Only the delete button clears it.
     */
    private String photoUrl;
    private int photoWidth;
    private int photoHeight;

    /**
     * Character cap given to the input filter. The counter displays half of it, so 100 shows as
     * "/50".
     */
    private int maxInputLength = 100;//输入框最大文字数量
    /**
     * Set by showAccostInfo when suggested texts exist. The keyboard listener and closeVoicePanel
     * re-show the history panel only while it is true.
     */
    private boolean hasAccostHistory = false;

    /**
     * Built only on API 26 and later. requestAudioFocus and abandonAudioFocus use it only on those
     * versions, and use the plain listener below that.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Told onSent after a send completes and onClosed when the user cancels or the feature is
     * refused; may be null.
     */
    private AccostListener listener;
    /**
     * Uploaded clip reference with its length appended. Being non-blank switches sendReply to a
     * voice accost.
     */
    private String voiceUrl;
    private String replyContent;


    /**
     * Picking a suggested text always returns the dialog to text mode: the attached clip is
     * dropped, its playback stopped and the text copied into the box.
     */
    private OneClickAccostRecordItemView.OnReplyClickListener recordItemListener = new OneClickAccostRecordItemView.OnReplyClickListener() {
        @Override
        public void onReplyClick(String content) {
            etContent.setVisibility(View.VISIBLE);
            layoutVoiceItem.setVisibility(View.GONE);
            voiceUrl = null;
            voicePath = null;
            stopVoicePlayback();
            etContent.setText(content);
        }
    };

    /**
     * Callbacks to the host; each is invoked just before this dialog dismisses itself.
     */
    public interface AccostListener {
        void onSent();

        void onClosed();
    }

    /**
     * Set by showRecommendPhotos. updateRecommendPhotos shows at most the first three entries.
     */
    private List<String> recommendPhotoUrls;

    /**
     * Index into recommendPhotoUrls of the selected photo, or -1 for none. updateRecommendPhotos
     * resets it to -1.
     */
    private int selectedPhotoIndex = -1;

    /**
     * File of the current take. It is set in startRecord and nulled by resetVoiceRecord, so it
     * also means a take exists that can be replayed or sent.
     */
    public String recordPath = null;//音频路径
    /**
     * Local file of the clip that was uploaded and attached. It survives resetVoiceRecord and is
     * what showAccostResults sends as the voice message.
     */
    public String voicePath = null;//音频路径
    /**
     * Seconds of the attached clip, copied from recordSeconds when the upload succeeds.
     */
    public int voiceDuration = 0;//语音时长

    /**
     * Counts up once a second while recording. It is also the take's length checked against the 3
     * second minimum.
     */
    private int recordSeconds = 0;
    /**
     * Countdown used while replaying the take; playRecord starts it at recordSeconds.
     */
    private int playSeconds = 0;
    /**
     * isRecording and isRecordFinished together give three states: idle (both false), recording
     * (first true) and take finished (second true). The centre button and onPause branch on them.
     */
    private boolean isRecording = false;
    private boolean isRecordFinished = false;

    private MediaRecorder recorder = null;
    private MediaPlayer player = null;

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * fragment. recordTimer posts views through it.
     */
    private Handler handler = new Handler();
    /**
     * One-second tick shared by recording and by replay. Which job it does depends on
     * isRecordFinished.
     */
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before doing any work, so it keeps ticking until stopRecord or
            // stopPlayback removes the callbacks. Those removals also cancel this pending repost.
            handler.postDelayed(this, 1000);
            if (!isRecordFinished) {
                recordSeconds++;
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // Recording is capped at 60 seconds: the 60th tick stops the recorder. The label
                // pads single digits, so 7 shows "07s" and 12 shows "12s".
                if (recordSeconds >= 60) {
                    stopRecord();
                }
            } else {
                // Replay countdown: with playSeconds starting at 5, the checks see 5, 4, 3, 2, 1,
                // 0 and then -1, so the seventh tick calls stopRecord. With isRecording false,
                // that only resets the icon and cancels the timer. A completed player usually gets
                // there first through stopPlayback.
                if (playSeconds < 0) {
                    stopRecord();
                }
                playSeconds--;
            }
        }
    };


    /**
     * Resolves which photo goes with the reply: the direct photoUrl first, then the selected
     * recommended photo if the index is still inside the list, otherwise null for no photo.
     */
    private String getSelectedPhotoUrl() {
        if (photoUrl != null) {
            return photoUrl;
        }
        if (selectedPhotoIndex != -1 && recommendPhotoUrls != null && recommendPhotoUrls.size() > selectedPhotoIndex) {
            return recommendPhotoUrls.get(selectedPhotoIndex);
        }
        return null;
    }


    /**
     * Shows history only when it was loaded with content. Called when the keyboard closes.
     */
    private void showAccostHistory() {
        if (hasAccostHistory && viewAccostHistory != null) {
            viewAccostHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides history whether or not it exists, so the keyboard never overlaps it.
     */
    private void hideAccostHistory() {
        if (viewAccostHistory != null) {
            viewAccostHistory.setVisibility(View.GONE);
        }
    }

    public static OneClickAccostsReplyDialogFragment newInstance() {
        return new OneClickAccostsReplyDialogFragment();
    }

    public void setAccostListener(AccostListener listener) {
        this.listener = listener;
    }

    @Override
    protected OneClickAccostPresenter createPresenter() {
        return new OneClickAccostPresenter();
    }

    /**
     * 播放音频
     */
    private void playVoice() {
        // Plays the attached clip, not the current take. Returns at once if none is attached.
        if (TextUtils2.isBlank(voicePath)) {
            return;
        }
        ivVoiceContent.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        // A fresh player is built for every play because stopVoicePlayback and stopPlayback only
        // call stop(), which leaves the old player needing a new prepare.
        if (player != null) {
            player.release();
            player = null;
        }
        if (player == null) {
            player = new MediaPlayer();
            try {
                // On completion the play icon and the animation are restored through
                // stopVoicePlayback.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopVoicePlayback();
                    }
                });
                player.setDataSource(voicePath);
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
     * Type 2 sends the voice reference and type 1 sends the text box contents. photoUrl is the
     * already uploaded URL or null. The presenter answers through showAccostResults or
     * showAccostError.
     */
    private void sendReply(String photoUrl) {
        if (!TextUtils2.isBlank(voiceUrl)) {
            presenter.quickAccost(2, voiceUrl, photoUrl);
        } else {
            presenter.quickAccost(1, etContent.getText().toString(), photoUrl);
        }
    }

    /**
     * 移除布局变化监听
     */
    private void removeLayoutListener() {
        // Must run before the activity's window goes away, because getActivity() is dereferenced
        // here. onDestroy calls it before the superclass teardown.
        if (layoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Clears the sending spinner started by the reply button before showing the server's message.
     */
    @Override
    public void showAccostError(String error) {
        hideLoading();
        showError(error);
    }


    @Override
    public void showSendError(String tip) {
    }

    @Override
    public void showChatError(String message) {

    }

    @Override
    public void onMessageSent(int count) {

    }

    @Override
    public void showRecommendPhotos(List<String> photoUrls) {
        this.recommendPhotoUrls = photoUrls;
        updateRecommendPhotos();
    }

    @Override
    public void showAccostInfo(QuickAccostInfoBean info) {
        // Header avatars, suggested texts and the refusal notice all come from this one response.
        if (info == null) {
            return;
        }
        // A non-blank refusal message blocks the feature. Whether the notice is confirmed or
        // dismissed, the host is told onClosed and this dialog closes, and the avatar and history
        // setup below is skipped.
        if (!TextUtils2.isBlank(info.getCannotUseMessage())) {
            CommonDialogFragment dialogFragment = new CommonDialogFragment(info.getCannotUseMessage(), "知道啦", R.drawable.pink_button_gradient_shape_bg, true);
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {

                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    dismiss();
                }

                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    dismiss();
                }
            });
            dialogFragment.show(getChildFragmentManager(), "CommonDialogFragment");
        } else {
            // The first avatar row always holds five equal-weight cells: with 3 avatars, 3 are
            // loaded and the padding loop adds 2 empty ones.
            if (info.getUserAvatars().size() > 0) {
                avatarLine1.setVisibility(View.VISIBLE);
                int length;
                // Five or more avatars fill the whole row. With exactly 5, length is 5 and no
                // padding is added.
                if (info.getUserAvatars().size() > 4) {
                    length = 5;
                } else {
                    length = info.getUserAvatars().size();
                }
                for (int i = 0; i < length; i++) {
                    RoundImageView imageView = new RoundImageView(this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.dimen_48),
                            (int) getResources().getDimension(R.dimen.dimen_48)
                    );
                    layoutParams.weight = 1;
                    imageView.setLayoutParams(layoutParams);
                    avatarLine1.addView(imageView);
                    ImageLoader.load(imageView, info.getUserAvatars().get(i));
                }
                // Counts down from 5 to just above length, adding 5 - length blank cells so every
                // row keeps the same cell width.
                if (length < 5) {
                    for (int i = 5; i > length; i--) {
                        RoundImageView imageView = new RoundImageView(this.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.dimen_48),
                                (int) getResources().getDimension(R.dimen.dimen_48)
                        );
                        layoutParams.weight = 1;
                        imageView.setLayoutParams(layoutParams);
                        avatarLine1.addView(imageView);
                    }
                }
            }
            // The second row takes avatars 6 to 10 (indices 5 to 9). With 7 avatars it loads 2 and
            // pads 3 blanks, because i runs 10, 9, 8.
            if (info.getUserAvatars().size() > 5) {
                avatarLine2.setVisibility(View.VISIBLE);
                int length;
                if (info.getUserAvatars().size() > 10) {
                    length = 10;
                } else {
                    length = info.getUserAvatars().size();
                }
                for (int i = 5; i < length; i++) {
                    RoundImageView imageView = new RoundImageView(this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.dimen_48),
                            (int) getResources().getDimension(R.dimen.dimen_48)
                    );
                    layoutParams.weight = 1;
                    imageView.setLayoutParams(layoutParams);
                    avatarLine2.addView(imageView);
                    ImageLoader.load(imageView, info.getUserAvatars().get(i));
                }
                if (length < 10) {
                    for (int i = 10; i > length; i--) {
                        RoundImageView imageView = new RoundImageView(this.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.dimen_48),
                                (int) getResources().getDimension(R.dimen.dimen_48)
                        );
                        layoutParams.weight = 1;
                        imageView.setLayoutParams(layoutParams);
                        avatarLine2.addView(imageView);
                    }
                }
            }
            // Each suggested text becomes a row view whose tap goes to recordItemListener. An
            // empty or missing list hides the panel and keeps hasAccostHistory false.
            if (info.getRecommendAccostContents() != null && info.getRecommendAccostContents().size() != 0) {
                viewAccostHistory.setVisibility(View.VISIBLE);
                hasAccostHistory = true;
                for (QuickAccostContentBean bean : info.getRecommendAccostContents()) {
                    OneClickAccostRecordItemView view = new OneClickAccostRecordItemView(this.getContext());
                    view.bind(this.getContext(), bean, recordItemListener);
                    viewAccostHistory.addView(view);
                }
            } else {
                viewAccostHistory.setVisibility(View.GONE);
                hasAccostHistory = false;
            }
        }
    }

    @Override
    public void showAccostResults(int accostType, String accostContent, String photoUrl, List<QuickAccostResultBean> accostUserList) {
        // Called once the server has accepted the accost. Each listed user gets the message, plus
        // the photo if one was chosen, sent one by one.
        for (QuickAccostResultBean quickAccostResultBean : accostUserList) {
            String toUserId = quickAccostResultBean.getUserId();
            // Chat ids carry a fixed prefix. Ids already containing it are used as is, so "42"
            // becomes "co.user.42".
            if (!toUserId.contains("co.user.")) {
                toUserId = "co.user." + toUserId;
            }

            // A missing conversation means this user has no local chat yet. That decides the
            // insert and delete steps below.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toUserId);
            boolean isNewConversation = false;
            if (conversation == null) {
                isNewConversation = true;
            }
            EMMessage message;
            // Text accosts get a fixed tag prepended to the typed content. Voice accosts use the
            // attached file and duration recorded when the upload succeeded, not the current take.
            if (accostType == 1) {
                message = app.im.ImMessageSender.createTextMessage(1, toUserId, "#搭讪#" + accostContent);
            } else {
                message = app.im.ImMessageSender.createVoiceMessage(voicePath, voiceDuration, toUserId, 1);
                app.im.ImMessageSender.setMessageTag(message, "语音");
            }
            // For a new chat the message is inserted locally, and the conversation that this
            // creates is then deleted together with its stored messages. The second argument of
            // deleteConversation selects that.
            if (isNewConversation) {
                app.im.ImMessageSender.insertMessage(message);
                if (EMClient.getInstance().chatManager().getConversation(toUserId) != null) {
                    EMClient.getInstance().chatManager().deleteConversation(toUserId, true);
                }
            }
            // The optional photo is sent as its own image message after the text or voice message.
            app.im.ImMessageSender.sendMessage(message);
            // The image message gets a descriptor carrying the size found by parsePhotoSize: 640
            // by 480 gives "image?width=640&height=480", and the fallback gives 100 by 100.
            if (!TextUtils2.isBlank(photoUrl)) {
                String imageUrl = "image?width=" + photoWidth + "&height=" + photoHeight;
                EMMessage imgMessage = app.im.ImMessageSender.createImageMessage(1, toUserId, imageUrl, photoUrl, "0");
                app.im.ImMessageSender.sendMessage(imgMessage);
            }

            // After sending, a conversation created for a new user is removed again while its
            // messages are kept. The tip below says history shows only after the other side
            // replies.
            if (isNewConversation) {
                if (EMClient.getInstance().chatManager().getConversation(toUserId) != null) {
                    EMClient.getInstance().chatManager().deleteConversation(toUserId, false);
                }
            }
        }
        // The tip is shown once per account, keyed by user id plus a suffix, so user 42 uses
        // "42AccostTip". Until it is confirmed, this dialog stays open.
        if (!PreferenceUtils.getBoolean(MyApplication.getInstance().getUserInfo2().getUserId() + "AccostTip")) {
            CommonDialogFragment dialogFragment = new CommonDialogFragment("男用户回复后，才会在消息中显示聊天记录", "知道啦", R.drawable.pink_button_gradient_shape_bg, true);
            dialogFragment.show(getChildFragmentManager(), "ClubCommonDialogFragment");
            // Only confirming stores the flag and closes the dialog with onSent. Dismissing the
            // tip leaves this dialog open and does not notify the host.
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    PreferenceUtils.putBoolean(MyApplication.getInstance().getUserInfo2().getUserId() + "AccostTip", true);
                    if (listener != null) {
                        listener.onSent();
                    }
                    OneClickAccostsReplyDialogFragment.this.dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (listener != null) {
                listener.onSent();
            }
            dismiss();
        }
    }

    @Override
    public void showSentSuccess() {
    }

    @Override
    public void showSentResult(boolean startChat) {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_one_click_accost_reply, null);
    }

    @Override
    public void onDestroy() {
        removeLayoutListener();
        super.onDestroy();
    }

    /**
     * Releases any player or recorder and gives up audio focus when the views go. Both fields are
     * nulled so later callbacks see no player.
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
     * Leaving the screen interrupts work in progress: a live recording is finished as a take, or a
     * replay is stopped. Playback of the attached clip is not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isRecordFinished) {
            if (isRecording) {
                stopRecord();
            }
        } else {
            if (player != null && player.isPlaying()) {
                stopPlayback();
            }
        }
    }

    /**
     * Runs each time the dialog starts, so the window settings are applied again after returning.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Resizing the window for the keyboard is what changes the visible height that the layout
        // listener measures.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog to the full screen width; the height is left as the window already
        // has it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.img_cancel, R.id.tv_reply, R.id.iv_close_voice_bottom, R.id.iv_close_voice, R.id.layout_voice, R.id.iv_send_voice, R.id.iv_cancel_record, R.id.iv_choose_voice, R.id.iv_center_icon, R.id.view_recommend_photo1, R.id.view_recommend_photo2, R.id.view_recommend_photo3, R.id.delete_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel reports onClosed before dismissing, the same as the refusal path in
            // showAccostInfo.
            case R.id.img_cancel:
                if (listener != null) {
                    listener.onClosed();
                }
                dismiss();
                break;
            case R.id.tv_reply:
                // Rapid repeat taps are dropped so one tap starts only one send.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // A reply needs either an attached clip or non-blank text. Text made only of
                // spaces counts as empty.
                if (TextUtils2.isBlank(voiceUrl) && etContent.getText().toString().trim().length() == 0) {
                    showError("请输入文字或语音内容");
                    return;
                }
                // The chosen photo URL is kept in replyContent for the upload branch below.
                replyContent = getSelectedPhotoUrl();
                showLoading("发送中");
                // Only recommended photos are uploaded first: a direct photoUrl or no photo goes
                // straight to sendReply. The spinner stays until the presenter answers or the
                // upload fails.
                if (replyContent != null && photoUrl == null) {
                    String path = Uri.parse(replyContent).getPath().substring(1);
                    MediaUploader.getInstance().uploadImage(path, new MediaUploader.UploadCallback() {

                        @Override
                        public void onSuccess(String url) {
                            sendReply(url);
                        }

                        @Override
                        public void onFailure() {
                            showError("发送失败");
                            hideLoading();
                        }
                    });
                } else {
                    sendReply(replyContent);
                }
                break;
            // Closing the voice panel ends any recording or replay and then discards the take
            // through closeVoicePanel. An already attached clip stays attached.
            case R.id.iv_close_voice_bottom:
                if (!isRecordFinished && isRecording) {
                    stopRecord();
                }

                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                closeVoicePanel();
                break;
            // Removing the attached clip brings the text box back. Clearing voiceUrl makes the
            // next send a text accost.
            case R.id.iv_close_voice:
                etContent.setVisibility(View.VISIBLE);
                layoutVoiceItem.setVisibility(View.GONE);
                voiceUrl = null;
                voicePath = null;
                stopVoicePlayback();
                break;
            // Tapping the attached clip toggles its playback.
            case R.id.layout_voice:
                if (player != null && player.isPlaying()) {
                    stopVoicePlayback();
                } else {
                    playVoice();
                }
                break;
            // Sending a take needs a recording of at least 3 seconds. recordSeconds still holds
            // the take's length because stopRecord does not reset it.
            case R.id.iv_send_voice:
                if (recordPath == null) {
                    showError("请先录音");
                    return;
                }
                if (recordSeconds < 3) {
                    showError("语音不能小于3秒");
                    return;
                }
                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                showLoading("发送中");
                // Uploads the take. On success the clip becomes the attached voice and the panel
                // closes. On error only a message is shown and the take is kept so the user can
                // retry.
                MediaUploader.getInstance().uploadMedia("pm/voice", recordPath, 1, new MediaUploader.UploadListener() {

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onStateChanged(boolean uploading) {
                    }

                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {
                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        showError("发送失败");
                        hideLoading();
                    }

                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        // The view updates run through the activity's UI thread.
                        OneClickAccostsReplyDialogFragment.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The take is copied into voicePath and voiceDuration before
                                // closeVoicePanel, because closeVoicePanel, through
                                // resetVoiceRecord, nulls recordPath and zeros recordSeconds.
                                // tvDuration and voiceUrl below read recordSeconds for the same
                                // reason.
                                voicePath = recordPath;
                                voiceDuration = recordSeconds;
                                layoutVoiceItem.setVisibility(View.VISIBLE);
                                tvDuration.setText(String.format("%s''", recordSeconds));
                                // The voice reference carries its length, e.g. a 5 s take gives
                                // "<url>?duration=5". A non-blank voiceUrl is what makes
                                // sendReply send type 2.
                                voiceUrl = url + "?duration=" + recordSeconds;
                                hideLoading();
                                closeVoicePanel();
                                etContent.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                break;
            // Discards the take and returns the panel to its idle "tap to record" state.
            case R.id.iv_cancel_record:
                resetVoiceRecord();
                break;
            case R.id.iv_choose_voice:
                // Voice accosts are offered only when the account's voice flag is non-zero;
                // otherwise a prompt points the user elsewhere.
                if (MyApplication.getInstance().getUserInfo2().getIsVoiceOpen() == 0) {
                    showError("请在【我的】页面完成\"声音认证\"");
                } else {
                    showVoiceInput();
                }
                break;
            // One button cycles through the states: idle starts recording, recording stops it, and
            // a finished take toggles replay.
            case R.id.iv_center_icon:
                if (!isRecordFinished) {// 录音
                    if (!isRecording) {// 开始录音
                        startRecord();
                    } else {// 停止录音
                        stopRecord();
                    }
                } else {// 播放录音
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        playRecord();
                    }
                }
                break;
            // Each photo tile toggles: tapping the selected tile clears the selection, and tapping
            // another tile moves the single selection there.
            case R.id.view_recommend_photo1:
                if (selectedPhotoIndex == 0) {
                    selectedPhotoIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedPhotoIndex = 0;
                    imgSelectRecommendPhoto1.setSelected(true);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                }
                // Runs after every toggle. When the selection was just cleared, index -1 makes the
                // list lookup throw, and the size falls back to 100 by 100.
                parsePhotoSize();
                break;
            case R.id.view_recommend_photo2:
                if (selectedPhotoIndex == 1) {
                    selectedPhotoIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedPhotoIndex = 1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(true);
                    imgSelectRecommendPhoto3.setSelected(false);
                }
                parsePhotoSize();
                break;
            case R.id.view_recommend_photo3:
                if (selectedPhotoIndex == 2) {
                    selectedPhotoIndex = -1;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(false);
                } else {
                    selectedPhotoIndex = 2;
                    imgSelectRecommendPhoto1.setSelected(false);
                    imgSelectRecommendPhoto2.setSelected(false);
                    imgSelectRecommendPhoto3.setSelected(true);
                }
                parsePhotoSize();
                break;
            // Removing the direct photo lets the recommended photos apply again.
            // updateRecommendPhotos also clears any selection.
            case R.id.delete_photo:
                photoUrl = null;
                ivPhoto.setImageResource(R.mipmap.club_bg_picture_preload_06);
                layoutPhoto.setVisibility(View.GONE);
                // Redraws the tiles and resets selectedPhotoIndex to -1.
                updateRecommendPhotos();
                break;
            default:
                break;
        }
    }

    /**
     * Starts both presenter loads before wiring the input, so showAccostInfo and
     * showRecommendPhotos can arrive at any time after this.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadAccostInfo();
        presenter.loadRecommendPhotos();

        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        // The filter caps input at maxInputLength as measured by TextLengthFilter.
        InputFilter[] filters = new InputFilter[]{new TextUtils2.TextLengthFilter(maxInputLength)};
        etContent.setFilters(filters);
        tvReplay.setText("一键搭讪");
        tvVoiceTitle.setText("请录制超过3s的音频搭讪");
        etContent.setHint("得到对方的回复，才能有更多互动");
        tvVoiceContent.setText("得到对方的回复，才能有更多互动\n请勿使用简单的词语敷衍搭讪");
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
                // The counter shows half the display length, rounded up and capped at half the
                // limit: a display length of 7 shows "4/50" and 150 shows "50/50".
                tvInputInfo.setText(String.format("%d/%d",
                        Math.min((TextUtils2.getDisplayLength(etContent.getText().toString()) + 1) / 2, maxInputLength / 2), maxInputLength / 2));
            }
        });
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // The focus request is built here once and reused by both request and abandon on newer
        // Android versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(2)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener).build();
        }

        // Registered once here and removed in onDestroy; it toggles the history panel as the
        // keyboard opens and closes.
        addLayoutListener();
    }

    /**
     * 显示录音布局
     */
    private void showVoiceInput() {
        // Switching to voice hides the history and the keyboard, and takes audio focus before
        // recording can start.
        showError("文字和语音只能二选一哦");
        viewAccostHistory.setVisibility(View.GONE);
        requestAudioFocus();
        maskLayout.setVisibility(View.VISIBLE);
        layoutVoiceAll.setVisibility(View.VISIBLE);
        PermissionHelper.hideKeyboard(this.etContent, this.activity);
        stopVoicePlayback();
    }

    /**
     * Always discards the current take, hides the mask and panel, and brings history back only if
     * it had content.
     */
    private void closeVoicePanel() {
        resetVoiceRecord();
        maskLayout.setVisibility(View.GONE);
        layoutVoiceAll.setVisibility(View.GONE);
        if (hasAccostHistory) {
            viewAccostHistory.setVisibility(View.VISIBLE);
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 录音回放
     */
    private void playRecord() {
        if (recordPath == null) {
            showError("出错，请重新录制");
            dismiss();
            return;
        }

        // The replay countdown starts at the take's length. recordTimer then ends replay about two
        // ticks after that many seconds if completion does not come first.
        playSeconds = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null) {
            player.release();
        }
        player = null;

        player = new MediaPlayer();
        try {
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

        // The timer is posted even when the player failed to start, so the countdown still returns
        // the button to its paused icon.
        handler.postDelayed(recordTimer, 1000);
    }

    /**
     * The timer is posted before the recorder is set up. The failure path below removes it again.
     */
    private void startRecord() {
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        handler.postDelayed(recordTimer, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128 * 1000);
            recorder.setAudioSamplingRate(44100);
            // The file goes to the external cache, else the internal cache, else the app
            // directory, named by the current millisecond time.
            if (this.activity.getExternalCacheDir() != null) {
                File file = new File(this.activity.getExternalCacheDir(), System.currentTimeMillis() + "Ateen_Audio.mp3");
                recordPath = file.getAbsolutePath();
            } else if (activity.getCacheDir() != null) {
                File file = new File(this.activity.getCacheDir(), System.currentTimeMillis() + "_Audio.mp3");
                recordPath = file.getAbsolutePath();
            } else {
                recordPath = FileUtil.getAppDir(activity, AppConstants.FILE_DIR) + "/" + System.currentTimeMillis() + "_Audio.mp3";
            }
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            isRecording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(recordTimer);
            resetVoiceRecord();
            showError("请先开通录音权限");
            // If the user has permanently refused, a confirm dialog offers to open the app
            // settings; a plain denial does nothing further.
            PermissionHelper.requestPermission(getActivity(),
                    "录音功能需要手机的麦克风权限",
                    PermissionGroups.getAudioPermissions(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onNeverAskAgain() {
                            ConfirmDialog.showConfirm(getActivity(), "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) ->
                                    openSettings(dialog, which)).show();
                        }

                        @Override
                        public void onDenied() {
                        }

                        private void openSettings(DialogInterface dialog, int which) {
                            PermissionHelper.openAppSettings(getActivity());
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 重置录音
     */
    private void resetVoiceRecord() {
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        // Only the take is cleared; voicePath, voiceUrl and voiceDuration of an attached clip stay
        // as they are.
        recordPath = null;
        isRecordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");

        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * 停止音频播放
     */
    private void stopPlayback() {
        // Also used when a replay completes. Cancelling the timer keeps the countdown from calling
        // stopRecord afterwards.
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(recordTimer);
        // The player is stopped but not released; playRecord and playVoice build a new one before
        // the next play.
        if (player == null) {
            showError("您还没播放任何音频");
        } else {
            player.stop();
        }
    }

    /**
     * 停止音频录制
     */
    private void stopRecord() {
        // The recorder is touched only while recording, so the replay timer can call this to reset
        // the button. A stop() failure, such as on a very short take, is caught so that release
        // still runs.
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
        }
        handler.removeCallbacks(recordTimer);
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // Marks the take as finished even when nothing was recording, which moves the centre
        // button into replay mode and shows the cancel and send buttons.
        isRecordFinished = true;
        isRecording = false;
        stopVoiceAnimation();

        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    private AnimationDrawable voiceAnimation;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * The drawable set here must be an AnimationDrawable, because the cast on the next line
     * depends on it.
     */
    public void startVoiceAnimation() {
        ivVoiceBottom.setImageResource(R.drawable.animation_voice_icon);
        voiceAnimation = (AnimationDrawable) ivVoiceBottom.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Safe to call before any start because of the null check; the icon is always set back to the
     * still frame.
     */
    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        ivVoiceBottom.setImageResource(R.mipmap.voice_00);
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // The audio service is looked up once and cached. If it is unavailable, focus is simply
        // not requested.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }

        // API 26 and later use the prebuilt request. Older versions ask for transient focus on the
        // music stream through the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 停止音频播放
     */
    private void stopVoicePlayback() {
        // Controls only the attached clip row: the Lottie animation is cancelled and the play icon
        // restored even when nothing was playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }


    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        // Does nothing if focus was never requested, because audioManager is set only in
        // requestAudioFocus.
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Last visible window height in pixels; 0 means no baseline has been taken yet.
     */
    int lastWindowHeight;

    /**
     * 添加布局变化监听
     */
    private void addLayoutListener() {
        // The early return keeps one listener at a time, matching the single reference that
        // removeLayoutListener removes.
        if (layoutListener != null) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //界面可见高度
                Rect visibleFrame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                int winHeight = visibleFrame.height();
                System.out.println("" + winHeight);
                // The first layout only records the baseline and does not toggle anything.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = winHeight;
                    return;
                }
                if (lastWindowHeight == winHeight) {
                    return;
                }
                // A drop of more than 200 pixels is treated as the keyboard opening. For example,
                // 2000 to 1200 hides the history and moves the baseline to 1200.
                if (lastWindowHeight - winHeight > 200) {
                    hideAccostHistory();
                    lastWindowHeight = winHeight;
                    return;
                }
                // A rise of more than 200 pixels is treated as the keyboard closing. Changes of
                // 200 or less are ignored and leave the baseline where it was.
                if (winHeight - lastWindowHeight > 200) {
                    showAccostHistory();

                    lastWindowHeight = winHeight;
                    return;
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Redraws the tiles for up to three recommended photos and clears every selection mark. An
     * empty or null list hides the whole row.
     */
    private void updateRecommendPhotos() {
        // Any earlier selection index is dropped because the list may have changed.
        selectedPhotoIndex = -1;
        if (this.recommendPhotoUrls != null && this.recommendPhotoUrls.size() > 0) {
            viewRecommendPhoto.setVisibility(View.VISIBLE);
            viewRecommendPhoto1.setVisibility(View.VISIBLE);
            ImageLoader.load(imgRecommendPhoto1, recommendPhotoUrls.get(0));
            imgSelectRecommendPhoto1.setSelected(false);
            // Tiles beyond the list size are not touched here and keep the visibility they already
            // had.
            if (recommendPhotoUrls.size() > 1) {
                viewRecommendPhoto2.setVisibility(View.VISIBLE);
                ImageLoader.load(imgRecommendPhoto2, recommendPhotoUrls.get(1));
                imgSelectRecommendPhoto2.setSelected(false);
            }
            if (recommendPhotoUrls.size() > 2) {
                viewRecommendPhoto3.setVisibility(View.VISIBLE);
                ImageLoader.load(imgRecommendPhoto3, recommendPhotoUrls.get(2));
                imgSelectRecommendPhoto3.setSelected(false);
            }
        } else {
            viewRecommendPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the selected photo's size from its width and height query parameters, so
     * "...?width=640&height=480" gives 640 by 480.
     */
    private void parsePhotoSize() {
        try {
            Uri uri = Uri.parse(recommendPhotoUrls.get(selectedPhotoIndex));
            String width = uri.getQueryParameter("width");
            String height = uri.getQueryParameter("height");
            photoWidth = Integer.parseInt(width);
            photoHeight = Integer.parseInt(height);
        } catch (Exception e) {
            photoWidth = 100;
            photoHeight = 100;
        }
    }
}
