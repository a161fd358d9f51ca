/*
 * Collects a song name, a recorded voice take and an uploaded image, then submits the three
 * through ApplyPresenter.submitApply. Recording, local playback and a once-a-second ticker share
 * the flags isRecording and isRecordFinished and the counter recordSeconds. These decide whether
 * tapping the center icon starts or stops recording, or plays or stops the finished take. Both
 * uploads go through MediaUploader with this activity as listener, and the callbacks store
 * voiceUrl or photoUrl by messageType on the UI thread. After each change, updateConfirmButton
 * reruns validateForm to restyle the confirm button, and onPause and onDestroy tear down the
 * recorder, player and sensor binder.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TextUtils2;
import app.net.TitleBar;
import app.profile.ApplyPresenter;
import app.profile.ApplyView;
import com.lcw.library.imagepicker.ImagePicker;
import app.config.AppConstants;

import java.util.List;

import xindong.beauty.app.R;

/**
 * ApplyView receives the presenter's error and success callbacks, and UploadListener receives the
 * results of both the audio upload and the image upload, told apart by messageType.
 */
public class ApplySingerRecordActivity extends BaseMvpActivity<ApplyPresenter> implements ApplyView, MediaUploader.UploadListener {
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.iv_voice)
    LottieAnimationView voicePlayAnim;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_photo)
    RoundRectImageView imgRealPhoto;
    @BindView(R.id.img_cover)
    ImageView coverImg;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.et_content)
    EditText contentEd;
    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;

    @BindView(R.id.layout_photo)
    FrameLayout viewRealPhoto;
    @BindView(R.id.layout_voice)
    FrameLayout realVoiceLayout;
    @BindView(R.id.iv_close_voice)
    ImageView imgCloseVoiceItem;
    @BindView(R.id.view_record)
    FrameLayout recordLayout;
    @BindView(R.id.tv_sample)
    TextView sampleTv;
    @BindView(R.id.view_start_record)
    LinearLayout startRecordView;
    @BindView(R.id.img_voice)
    ImageView ivVoice;
    /**
     * Kept so that stopVoiceAnimation can stop the frame animation started on ivVoice; it stays
     * null until the first recording starts.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * True while the record panel is shown; onBackPressed ignores back while it is set, so only
     * iv_close_voice_bottom or a successful audio upload closes the panel.
     */
    private boolean isRecordPanelOpen = false;
    /**
     * Character cap handed to TextLengthFilter for the song name field in initView.
     */
    private int maxTitleLength = 40;


    /**
     * Checks the song name, then the uploaded voice URL, then the uploaded image URL, and returns
     * the message for the first one missing, or null when all three are present. The name check
     * tests only for length zero, so a name made only of spaces passes. The confirm click and
     * updateConfirmButton both treat a blank result as valid.
     */
    private String validateForm(){
        if(contentEd.getText().toString().length() == 0){
            return "请输入歌曲名";
        }

        if (TextUtils2.isBlank(voiceUrl)) {
            return "请提交录制歌曲";
        }

        if (TextUtils2.isBlank(photoUrl)) {
            return "请上传歌单";
        }

        return null;
    }

    /**
     * Set only by a successful messageType 1 upload and cleared by iv_close_voice; onPause uses
     * its blankness to decide whether to discard the local take.
     */
    private String voiceUrl;
    /**
     * Set by a messageType 2 upload and cleared by delete_photo.
     */
    private String photoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_singer_record;
    }


    // Ticks every second: counts the recording time, or advances the playback progress once recorded.
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the ticker firing every second until removeCallbacks runs;
            // stopRecording, stopPlaying, onPause while recording and the permission-failure path
            // each remove it.
            handler.postDelayed(this, 1000);
            // The same runnable serves both phases, and isRecordFinished selects which one
            // applies.
            if (!isRecordFinished) {
                recordSeconds++;
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");

                // Recording stops itself after 300 ticks; a take of that length always passes the
                // requiredDuration check in stopRecording.
                if (recordSeconds >= 300) {
                    stopRecording();
                }
            } else {
                if (playCountdown < 0) {
                    stopRecording();
                }
                playCountdown--;
                // Once a take is finished, recordSeconds is at least requiredDuration, so the
                // divisor is nonzero. Example: with recordSeconds 40, the first tick drops
                // playCountdown to 39, giving (40-39)*100/40 = 2.
                int progress = (recordSeconds - playCountdown) * 100 / recordSeconds;
                // When playCountdown falls below zero, the raw value passes 100; at -1 it gives
                // (40+1)*100/40 = 102, which the clamp brings back to 100.
                progress = Math.max(Math.min(progress, 100), 0);
                progressBarPlay.setProgress(progress);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Created while the activity is constructed, so it posts the ticker to the main looper and the
     * ticker can touch views directly.
     */
    private Handler handler = new Handler();

    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    private AudioSensorBinder audioSensorBinder = null;
    /**
     * Points to one fixed file name in the audio directory, so every new take overwrites the last.
     * Null means there is no take; send, playVoice and playRecordedVoice each check it.
     */
    public String recordPath = null;
    /**
     * Counted by the ticker rather than read from the recorder. The same value later feeds the
     * duration query on voiceUrl and the tvDuration label.
     */
    private int recordSeconds = 0;
    /**
     * Set from recordSeconds in playRecordedVoice and lowered by one on each playback tick.
     */
    private int playCountdown = 0;
    private boolean isRecording = false;
    /**
     * Becomes true only after a take at least requiredDuration long, which switches the center
     * icon to playback; resetRecord clears it.
     */
    private boolean isRecordFinished = false;

    /**
     * Minimum take length in seconds. stopRecording discards shorter takes and iv_send_voice
     * refuses them.
     */
    private int requiredDuration;

    @Override
    protected void initData() {
        new TitleBar(this);
        requiredDuration = 30;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected ApplyPresenter createPresenter() {
        return new ApplyPresenter();
    }

    public void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.animation_voice_icon);
        // The cast holds only because the resource set just before it is an AnimationDrawable.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Resets to the still frame even if no animation was ever started, so it is harmless to
        // call from failure paths.
        ivVoice.setImageResource(R.mipmap.voice_00);
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("申请点唱歌手");

        imgCloseVoiceItem.setVisibility(View.VISIBLE);
        voicePlayAnim.setAnimation("voicenew.json");

        // Limits the song name to maxTitleLength as TextLengthFilter counts it.
        InputFilter[] editFilters = {new TextUtils2.TextLengthFilter(maxTitleLength)};
        contentEd.setFilters(editFilters);
        // The listener ignores focus changes, but both forms of the audio focus request need one.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        // The request object exists only on Android O and later; requestAudioFocus and
        // abandonAudioFocus test the same version, so older devices never read the null field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                    .build();
        }


        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles the confirm button on every edit to the song name.
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns the recorder UI to idle: it stops playback only if it is running, forgets the file
     * path and resets the counter. It does not stop mediaRecorder or the ticker, so a caller that
     * may still be recording has to do that itself.
     */
    private void resetRecord() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stopPlaying();
            }
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        // With the path null, send shows its record-first toast and playVoice does nothing.
        recordPath = null;
        isRecordFinished = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");

        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * Gets the AudioManager lazily, requests focus, starts the ticker, then sets up a mono AAC
     * recording in ADTS at 128 kbps and 44.1 kHz. The setters must be called in this order:
     * source, format, encoder, then the output file, then prepare and start.
     */
    private void startRecording() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        requestAudioFocus();

        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        // The ticker is posted before the recorder starts, which is why the failure path has to
        // remove it again.
        handler.postDelayed(durationTicker, 1000);

        mediaRecorder = null;
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);

            recordPath = FileUtil.getDirPath(this, AppConstants.AUDIO_DIR) + "/Ateen_Audio.mp3";
            mediaRecorder.setOutputFile(recordPath);

            mediaRecorder.prepare();
            mediaRecorder.start();

            // Set only after start succeeds, so a failed start leaves the center icon ready to try
            // again.
            isRecording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();

            // Recording usually fails here when the microphone permission is missing.
            isRecording = false;
            // Releases the half-configured recorder and rewinds every piece of state that was
            // changed above it.
            mediaRecorder.release();
            mediaRecorder = null;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(durationTicker);
            resetRecord();

            showToast("请先开通录音权限");
            // onGranted does nothing, so after granting the permission the user taps the icon
            // again to record.
            PermissionHelper.requestPermissions(this,"录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    // On denial, a confirm dialog offers to open the app's settings page.
                    DialogHelper.createConfirmDialog(ApplySingerRecordActivity.this,"去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> {
                        PermissionHelper.openAppSettings(ApplySingerRecordActivity.this);
                        dialog.dismiss();
                    }).show();
                }
            });
        }
    }


    @OnClick({R.id.iv_cancel_record, R.id.iv_center_icon, R.id.iv_send_voice, R.id.view_start_record, R.id.img_cover,
            R.id.delete_photo, R.id.iv_close_voice_bottom, R.id.iv_close_voice, R.id.layout_voice, R.id.tv_confirm,
            R.id.tv_sample})
    public void onViewClicked(View view) {
        // One handler serves every bound clickable view and branches on its id.
        switch (view.getId()) {
            case R.id.img_cover:
                // Configures the picker for a single item, images or videos, with no camera; the
                // choice comes back in onActivityResult under request code 0x60.
                ImagePicker.getInstance()
                        .setTitle("返回")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(true)
                        .filterGif(false)
                        .setMaxCount(1)
                        .setSingleType(true)
                        .setImageLoader(new ImageEngine());
                startActivityForResult(new Intent(this, ImagePickerActivity.class), 0x60);
                break;
            // Drops the uploaded voice and its local take, then shows the start-record entry
            // again.
            case R.id.iv_close_voice:
                startRecordView.setVisibility(View.VISIBLE);
                voiceUrl = null;
                resetRecord();
                realVoiceLayout.setVisibility(View.GONE);
                updateConfirmButton();
                break;
            case R.id.delete_photo:
                viewRealPhoto.setVisibility(View.GONE);
                coverImg.setVisibility(View.VISIBLE);
                photoUrl = null;
                updateConfirmButton();
                break;
            case R.id.iv_center_icon:
                // Before a take is finished, the icon starts or stops recording; afterwards it
                // toggles playback of the take.
                if (!isRecordFinished) {
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isPlaying() == true) {
                        stopPlaying();
                    } else {
                        playRecordedVoice();
                    }
                }

                progressBarPlay.setProgress(0);
                break;
            case R.id.iv_cancel_record:
                progressBarPlay.setProgress(0);
                resetRecord();
                break;
            case R.id.iv_send_voice:
                progressBarPlay.setProgress(0);
                if (recordPath == null) {
                    showToast("请先录音");
                } else if (recordSeconds < requiredDuration) {
                    showToast("语音不能小于" + requiredDuration + "秒");
                } else {

                    if (mediaPlayer != null && mediaPlayer.isPlaying() == true) {
                        stopPlaying();
                    }
                    showLoading("上传中");

                    // messageType 1 routes the result to the audio branch of onUploaded.
                    MediaUploader.getInstance().uploadMedia("singers/audios", recordPath, 1, this);
                }
                break;
            case R.id.tv_sample:
                VideoActivity.startLocalPic(this, R.mipmap.song_list_demo, 0);
                break;
            case R.id.view_start_record:
                isRecordPanelOpen = true;
                recordLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_voice_bottom:
                // resetRecord runs first here, so a stopRecording that follows sees recordSeconds
                // 0 and takes its too-short branch, including its toast.
                isRecordPanelOpen = false;
                recordLayout.setVisibility(View.GONE);
                resetRecord();
                if (isRecording) {
                    stopRecording();
                }
                break;
            case R.id.layout_voice:
                // Previews the uploaded take by playing the local recordPath file, not the remote
                // URL.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayAnimation();
                } else {
                    playVoice();
                }
                break;
            case R.id.tv_confirm:
                String validateInfo = validateForm();
                // The form is validated again on click, since the button's style alone does not
                // block submission.
                if(TextUtils2.isBlank(validateInfo)){
                    presenter.submitApply(contentEd.getText().toString(), voiceUrl, photoUrl);
                }else{
                    showToast(validateInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays the local take with the Lottie animation for the uploaded-voice row. It uses no audio
     * focus and no ticker, and on completion only the animation and icon are reset. Any earlier
     * player is released first.
     */
    private void playVoice() {
        if (TextUtils2.isBlank(recordPath)) {
            return;
        }
        voicePlayAnim.playAnimation();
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
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlayAnimation();
                    }
                });
                mediaPlayer.setDataSource(recordPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private AudioManager audioManager;

    private AudioFocusRequest audioFocusRequest;

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    /**
     * Shared by the completion callback and the pause tap; it stops the player only if it is still
     * playing.
     */
    private void stopPlayAnimation() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voicePlayAnim != null) {
            voicePlayAnim.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }

    /**
     * Does nothing until startRecording or playRecordedVoice has fetched the AudioManager, and the
     * result of the request is ignored.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    /**
     * Mirrors requestAudioFocus with the same request object or listener, so the right focus
     * holder is released.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * Builds a fresh MediaPlayer for each playback and ties it to an AudioSensorBinder before
     * preparing it. playCountdown is seeded so the ticker can draw progress.
     */
    private void playRecordedVoice() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        requestAudioFocus();

        if (recordPath == null) {
            showToast("出错，请重新录制");
            resetRecord();
            return;
        }

        playCountdown = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        // The previous player is released and a new one built, so no two players hold the file at
        // once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        audioSensorBinder = null;
        mediaPlayer = new MediaPlayer();
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
        audioSensorBinder.register();
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlaying();
                }
            });
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Posted even when prepare or start failed above; the ticker then runs the countdown
        // without sound.
        handler.postDelayed(durationTicker, 1000);
    }

    @Override
    public void onApplySuccess() {
        // Opens the status screen, then finishes this one so that back does not return to the
        // filled-in form.
        startActivity(new Intent(this, SingerStatusActivity.class));
        showToast("申请成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 0x60 is handled, and only the first selected file
        // is uploaded, as messageType 2.
        if (RESULT_OK == resultCode && 0x60 == requestCode) {
            List<MediaFile> selectMedias = data.getParcelableArrayListExtra("selectMedias");
            if (selectMedias != null && selectMedias.size() > 0) {
                MediaFile firstFile = selectMedias.get(0);
                showLoading("处理中");
                MediaUploader.getInstance().uploadMediaOptional("singers/images", firstFile.getPath(), 2, true, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the record panel is open.
        if (!isRecordPanelOpen) {
            super.onBackPressed();
        }
    }

    /**
     * Releases whichever of the player, sensor binder and recorder still exist; each is nulled so
     * that later calls see they are gone.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioSensorBinder != null) {
            audioSensorBinder.unregister();
            audioSensorBinder = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While recording, the recorder, ticker and animation are stopped here. Until a voice is
        // uploaded, resetRecord then discards the take; after that only its preview is stopped.
        if (isRecording) {
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
            abandonAudioFocus();
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, for
            // example when stopped right after starting, and catching it lets release still run.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
        if (TextUtils2.isBlank(voiceUrl)) {
            resetRecord();
        } else {
            stopPlayAnimation();
        }
    }

    /**
     * Stops but does not release the player; the next playRecordedVoice or playVoice releases it.
     * The ticker and focus are dropped first, so progress stops at once.
     */
    private void stopPlaying() {
        abandonAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(durationTicker);
        if (mediaPlayer == null) {
            // This path is reached when stopPlaying is called without any player.
            showToast("您还没播放任何音频");
        } else {
            mediaPlayer.stop();
        }

        if (audioSensorBinder != null) {
            audioSensorBinder.unregister();
            audioSensorBinder = null;
        }
    }


    /**
     * Called from the center icon, the ticker's 300-second cap and the bottom close button; even
     * when no recorder is running, it still applies the length check below.
     */
    private void stopRecording() {
        abandonAudioFocus();
        if (isRecording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }

        handler.removeCallbacks(durationTicker);

        stopVoiceAnimation();

        isRecording = false;

        // Recordings shorter than the required duration are discarded.
        if (recordSeconds < requiredDuration) {
            showToast("录制时长不足" + requiredDuration + "秒，请重新录制");
            resetRecord();
        } else {
            // Shows the cancel and send buttons, and the center icon now switches to playback.
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            isRecordFinished = true;
            ivCancelRecord.setVisibility(View.VISIBLE);
            ivSendVoice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        // Upload callbacks may arrive off the main thread, so all view and field changes are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // messageType 1 is the recorded audio, messageType 2 the song list image
                if (messageType == 1) {
                    // Adds the counted length as a query parameter; for a 45-second take, url
                    // becomes url?duration=45.
                    voiceUrl = url + "?duration=" + recordSeconds;
                    recordLayout.setVisibility(View.GONE);
                    isRecordPanelOpen = false;
                    startRecordView.setVisibility(View.GONE);
                    realVoiceLayout.setVisibility(View.VISIBLE);
                    // Formats the length with two apostrophes, so 45 seconds shows as 45''.
                    tvDuration.setText(String.format("%s''", recordSeconds));
                } else if (messageType == 2) {
                    photoUrl = url;

                    viewRealPhoto.setVisibility(View.VISIBLE);
                    coverImg.setVisibility(View.GONE);
                    ImageLoader.load(imgRealPhoto, url);
                }

                // Runs for both upload types, so the confirm button can turn active as soon as the
                // last required item arrives.
                updateConfirmButton();
            }
        });
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    /**
     * Changes only the button's style to show whether validateForm passes; the click handler
     * checks the form again itself.
     */
    private void updateConfirmButton() {
        String validateInfo = validateForm();
        if(TextUtils2.isBlank(validateInfo)){
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.pink_gradient_shape_bg);
        }else{
            confirmTv.setTextColor(getResources().getColor(R.color.white_transparency_thirty_color));
            confirmTv.setBackgroundResource(R.drawable.pink_sure_gradient_shape_disable_bg);
        }
    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onStateChanged(boolean b) {

    }
}
