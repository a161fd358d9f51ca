/*
 * Runs a singer settings screen with two recording paths. It shows the singer's level, price, song
 * name, cover, order switch and saved recording, all loaded through the presenter. It also records
 * a new take with MediaRecorder to a local file, can play that take back, and uploads it. Upload
 * results come back through the MediaUploader callbacks and are passed on to presenter update
 * calls. A single repeating Runnable on a main-thread Handler either counts recorded seconds up or
 * counts playback down, and the hasRecording flag selects which. The recording, playback and panel
 * flags are shared by the click handler, the lifecycle callbacks and that ticker.
 */
package com.norviza.clubprogram.view.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.MySingerInfoBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import app.config.AppConstants;

import com.lcw.library.imagepicker.ImagePicker;

import app.profile.SingerInfoView;
import app.profile.SingerPresenter;

import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.ImageLoader;
import app.net.ImageEngine;
import app.net.MediaUploader;
import app.net.MediaUrlBuilder;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TextUtils2;
import app.net.TitleBar;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

/**
 * Acts as the view for SingerPresenter and as the listener for its own uploads; the messageType
 * passed to the uploader (1 for audio, 2 for image) is how onUploaded tells the results apart.
 */
public class SingerWorkbenchActivity extends BaseMvpActivity<SingerPresenter> implements SingerInfoView, MediaUploader.UploadListener {
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * The ticker calls stopRecording when recordedSeconds reaches this value, so a take is at most
     * 300 ticks long.
     */
    private static final int MAX_DURATION_SECONDS = 300; // 5 minutes
    /**
     * Set to 30 in initData. Both stopRecording and the send button reject takes shorter than
     * this.
     */
    private int minDurationSeconds;
    /**
     * Filled by showSongOrderPrices; while it is null or empty the price dialog does not open.
     */
    private List<Integer> priceOptions;
    private MySingerInfoBean singerInfo;
    private String recordingUrl;
    private String photoUrl;
    /**
     * While true, onBackPressed does nothing; only the close button and showSingerInfo set it back
     * to false.
     */
    private boolean isRecordPanelShown = false;
    /**
     * Passed to the length filter on the song name field in initView.
     */
    private int maxSongNameLength = 40;
    private AnimationDrawable voiceAnimation;


    /**
     * 释放音频焦点
     */
    private void releaseAudioFocus() {
        // audioManager is only created lazily by startRecording or playRecordedVoice, so before
        // either has run there is no focus to abandon.
        if (audioManager == null) {
            return;
        }
        // On API 26+ focus was requested with focusRequest, so it must be abandoned with that same
        // request object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * Price labels are built by showPriceDialog as the number followed by the currency text, so
     * for a label like "50钻石/首" the part before "钻石" is "50", which parses to 50.
     */
    private void selectPrice(String content) {
        int price = Integer.parseInt(content.split("钻石")[0]);
        presenter.updateSongOrderPrice(price);
    }

    /**
     * Plays the saved recording from the server, not the local take; the URL comes from
     * MediaUrlBuilder.
     */
    private void playRecording() {
        if (singerInfo == null) {
            return;
        }
        Uri audioUri = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(singerInfo.getSongRecording()));
        voicePlayAnim.playAnimation();
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        // Any earlier player, including one used for the local take, is released so that only one
        // MediaPlayer is held at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        stopAudioPlayback();
                    }
                });
                // prepareAsync returns at once, so playback only begins here; onPause clears this
                // listener so that a still-preparing player does not start after the screen is
                // left.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        player.release();
                        // The field is cleared only if it still points to this player, because a
                        // newer call may already have replaced it.
                        if (mediaPlayer == player) {
                            mediaPlayer = null;
                        }
                        stopAudioPlayback();
                        return true;
                    }
                });
                mediaPlayer.setDataSource(this, audioUri);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void showLoadError(String message) {
        showToast(message);
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_workbench;
    }


    @Override
    protected void initListener() {
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    /**
     * runOnUiThread keeps hideLoading and the toast on the main thread, whatever thread the
     * uploader reports from.
     */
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

    @Override
    protected SingerPresenter createPresenter() {
        return new SingerPresenter();
    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Type 1 is the audio sent from the send button, and type 2 is the cover image
                // chosen in onActivityResult.
                if (messageType == 1) {
                    // The duration is stored as a query parameter, which showSingerInfo reads
                    // back; for example, a 45-second take gives url + "?duration=45".
                    // recordedSeconds and the song name are read when this callback runs.
                    recordingUrl = url + "?duration=" + recordedSeconds;
                    presenter.updateSongRecording(songNameEd.getText().toString(), recordingUrl);
                } else if (messageType == 2) {
                    photoUrl = url;
                    presenter.updateSongList(photoUrl);
                }
            }
        });
    }

    @Override
    protected void initData() {
        new TitleBar(this);
        minDurationSeconds = 30;
    }

    /**
     * Returning false means uploads started from this screen are never cancelled through the
     * listener.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onStateChanged(boolean isUploading) {

    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    public void startVoiceAnimation() {
        ivVoice.setImageResource(R.drawable.animation_voice_icon); // 使用animation-list作为图片资源
        // The cast holds only while animation_voice_icon is an animation-list drawable.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start(); // 开始动画
    }

    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop(); // 停止动画
        }
        ivVoice.setImageResource(R.mipmap.voice_00);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("点唱工作台");
        voicePlayAnim.setAnimation("voicenew.json");
        realVoiceLayout.setVisibility(View.VISIBLE);
        InputFilter[] filters = {new TextUtils2.TextLengthFilter(maxSongNameLength)};
        songNameEd.setFilters(filters);
        // The listener ignores focus changes; it exists so that the same object can be passed to
        // both request and abandon on older APIs.
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        // The request is built once here and reused by every requestAudioFocus and
        // releaseAudioFocus call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
        }
        // Starts the load whose result arrives in showSingerInfo.
        presenter.loadSingerInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 96：选择封面图片的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 96) {
            // The picker is limited to one image, so only the first selected item is uploaded,
            // with type 2.
            ArrayList<MediaFile> images = intent.getParcelableArrayListExtra("selectMedias");
            if (images != null && images.size() > 0) {
                MediaFile image = images.get(0);
                showLoading("处理中");
                MediaUploader.getInstance().uploadMediaOptional("singers/images", image.getPath(), 2, true, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isRecordPanelShown) {
            super.onBackPressed();
        }
    }

    /**
     * It posts itself again before doing any work, so it keeps running each second until
     * removeCallbacks is called. This happens in stopRecording, stopPlayback, onPause and the
     * startRecording failure path.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!hasRecording) {
                recordedSeconds = recordedSeconds + 1;
                // A leading zero is added below ten, so 5 shows as "05s" and 12 as "12s".
                tvVoiceDuration.setText((recordedSeconds < 10 ? "0" : "") + recordedSeconds + "s");

                if (recordedSeconds >= MAX_DURATION_SECONDS) {
                    stopRecording();
                }
            } else {
                // While a take plays, stopRecording ends playback once the countdown goes below
                // zero. With isRecording false it only removes the ticker, stops the animation and
                // keeps the take, which is long enough to have reached playback.
                if (playbackRemaining < 0) {
                    stopRecording();
                }
                playbackRemaining = playbackRemaining - 1;
                // recordedSeconds is at least minDurationSeconds here, since hasRecording is only
                // set for takes that long, so it is never zero. For example, with 40 recorded and
                // 30 remaining the progress is (40-30)*100/40 = 25, clamped to the range 0 to 100.
                int progress = Math.max(Math.min((recordedSeconds - playbackRemaining) * 100 / recordedSeconds, 100), 0);
                progressBarPlay.setProgress(progress);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Created on the activity's thread, so the ticker and its view updates run on the main looper.
     */
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;
    private MediaPlayer mediaPlayer = null;
    private AudioSensorBinder sensorBinder = null;
    /**
     * Points to the finished local take; resetRecording nulls it, and the send button requires it
     * to be non-null.
     */
    public String recordPath = null;
    private int recordedSeconds = 0;
    /**
     * Set to recordedSeconds when local playback starts and lowered by one on each tick.
     */
    private int playbackRemaining = 0;
    /**
     * True only between a successful recorder.start() and the next stop; it guards every
     * recorder.stop() call.
     */
    private boolean isRecording = false;
    /**
     * Chooses the ticker mode and what the center button does: record when false, play or stop the
     * take when true.
     */
    private boolean hasRecording = false;

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recorder, ticker and animation are only stopped for an active recording. resetRecording then
        // clears recordPath, so nothing made before the pause can be sent.
        if (isRecording) {
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
        }
        // A player that is not playing may still be preparing, so its start-on-prepare listener is
        // removed.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.setOnPreparedListener(null);
        }
        resetRecording();
    }

    @OnClick({R.id.iv_cancel_record, R.id.iv_close_voice_bottom, R.id.tv_update_cover, R.id.tv_update_song, R.id.layout_voice, R.id.layout_singer_price, R.id.tv_singer_level, R.id.layout_singer_switch, R.id.iv_center_icon, R.id.iv_send_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_voice_bottom:
                isRecordPanelShown = false;
                recordLayout.setVisibility(View.GONE);
                // The take is discarded before any active recording is stopped.
                resetRecording();
                if (isRecording) {
                    stopRecording();
                }
                break;
            case R.id.iv_send_voice:
                if (TextUtils2.isBlank(songNameEd.getText().toString())) {
                    showToast("请输入歌名");
                    return;
                }
                progressBarPlay.setProgress(0);
                // Sending needs a take of at least minDurationSeconds. Any local playback is
                // stopped first, and the result comes back in onUploaded as type 1.
                if (recordPath != null) {
                    if (recordedSeconds >= minDurationSeconds) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopPlayback();
                        }
                        showLoading("上传中");
                        MediaUploader.getInstance().uploadMedia("singers/audios", recordPath, 1, this);
                    } else {
                        showToast("语音不能小于" + minDurationSeconds + "秒");
                    }
                } else {
                    showToast("请先录音");
                }
                break;
            case R.id.iv_cancel_record:
                progressBarPlay.setProgress(0);
                resetRecording();
                break;
            // Acts as a single button with two modes: it starts or stops recording until a take
            // exists, and after that it toggles playback of the take.
            case R.id.iv_center_icon:
                if (!hasRecording) {
                    if (!isRecording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopPlayback();
                    } else {
                        playRecordedVoice();
                    }
                }
                progressBarPlay.setProgress(0);
                break;
            case R.id.layout_singer_switch:
                if (singerInfo == null) {
                    return;
                }
                // Toggles between 0 and 1, so 1 becomes (1+1)%2 = 0 and 0 becomes 1.
                presenter.updateIsSongOrder((singerInfo.getIsSongOrder() + 1) % 2);
                break;
            case R.id.layout_singer_price:
                showPriceDialog();
                break;
            case R.id.tv_update_cover:
                // The picker singleton is configured before each launch so that it returns a
                // single image with no camera or video; request code 96 is matched in
                // onActivityResult.
                ImagePicker.getInstance().setTitle("返回").showImage(true).showVideo(false).setSingleType(true).showCamera(false).setMaxCount(1).setImageLoader(new ImageEngine());
                Intent imagePickerIntent = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(imagePickerIntent, 96);
                break;
            case R.id.tv_update_song:
                recordLayout.setVisibility(View.VISIBLE);
                isRecordPanelShown = true;
                break;
            case R.id.layout_voice:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopAudioPlayback();
                } else {
                    playRecording();
                }
                break;
            case R.id.tv_singer_level:
                WebviewActivity.startWebview(this, PermissionHelper.encodeUrl("https://app.clubhost.example//background/singer-level.html"));
                break;
        }
    }

    @BindView(R.id.iv_voice)
    LottieAnimationView voicePlayAnim;
    @BindView(R.id.layout_voice)
    FrameLayout realVoiceLayout;
    @BindView(R.id.tv_singer_level)
    TextView singerLevelTv;
    @BindView(R.id.tv_singer_price)
    TextView singerPriceTv;
    @BindView(R.id.et_content)
    EditText songNameEd;
    @BindView(R.id.iv_photo)
    RoundRectImageView imgRealPhoto;
    @BindView(R.id.tv_song_name)
    TextView songNameTv;
    @BindView(R.id.img_singer_status_switch)
    ImageView statusSwitchImg;
    @BindView(R.id.tv_singer_status)
    TextView statusSwitchTv;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;
    @BindView(R.id.iv_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.view_record)
    FrameLayout recordLayout;
    @BindView(R.id.img_voice)
    ImageView ivVoice;

    @Override
    public void showSingerInfo(MySingerInfoBean bean, String text) {
        this.singerInfo = bean;
        // The price options depend on the singer level, so they are reloaded whenever singer info
        // arrives.
        presenter.loadSongOrderPrices(bean.getSingerLevel());
        singerLevelTv.setText(bean.getSingerLevel() + "级");
        singerPriceTv.setText(bean.getSongOrderPrice() + "钻石/首");
        songNameTv.setText("·点唱作品：" + bean.getSongName());
        ImageLoader.loadImages(imgRealPhoto, bean.getSongList());
        statusSwitchImg.setImageResource(bean.getIsSongOrder() == 1 ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        statusSwitchTv.setText(bean.getIsSongOrder() == 1 ? "点唱已开启" : "点唱已关闭");
        Uri uri = Uri.parse(bean.getSongRecording());
        // Reads the duration value that onUploaded appended to the recording URL.
        String duration = uri.getQueryParameter("duration");
        tvDuration.setText(String.format("%s''", duration));
        // Each time singer info is shown, the recording panel is closed and back handling is
        // restored.
        recordLayout.setVisibility(View.GONE);
        isRecordPanelShown = false;
    }

    @Override
    public void showSongOrderPrices(List<Integer> priceOptions) {
        this.priceOptions = priceOptions;
    }

    /**
     * Stops local playback and clears the take, but leaves any active MediaRecorder untouched;
     * callers that may be recording also call stopRecording.
     */
    private void resetRecording() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        recordPath = null;
        hasRecording = false;
        recordedSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    private void showPriceDialog() {
        if (priceOptions == null || priceOptions.size() == 0) {
            return;
        }
        List<String> prices = new ArrayList<>();
        // The labels use the same number-then-suffix form that selectPrice splits on.
        for (int price : priceOptions) {
            prices.add(price + "钻石/首");
        }
        SelectListDialogFragment dialog = new SelectListDialogFragment(prices.toArray(new String[0]), "点唱价格");
        dialog.setOnItemSelectListener(this::selectPrice);
        dialog.show(getSupportFragmentManager(), "点唱价格");
    }

    private void playRecordedVoice() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();
        if (recordPath == null) {
            showToast("出错，请重新录制");
            resetRecording();
        } else {
            // The countdown starts from the recorded length, which the ticker turns into progress.
            playbackRemaining = recordedSeconds;
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (sensorBinder != null) {
                sensorBinder.unregister();
            }
            mediaPlayer = null;
            sensorBinder = null;
            mediaPlayer = new MediaPlayer();
            // The sensor binder is tied to the new player, so the old binder is unregistered
            // together with the old player.
            sensorBinder = new AudioSensorBinder(this, mediaPlayer);
            sensorBinder.register();
            try {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        stopPlayback();
                    }
                });
                mediaPlayer.setDataSource(recordPath);
                // prepare() is synchronous for the local file, so start can follow at once.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                sensorBinder.unregister();
                sensorBinder = null;
                return;
            }
            // The ticker starts only after start() succeeds; on failure the method returns before
            // it is posted.
            handler.postDelayed(durationTicker, 1000);
        }
    }

    private void startRecording() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        // The ticker is posted before the recorder is prepared; the failure path removes it again.
        handler.postDelayed(durationTicker, 1000);
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1); // 设置单声道
            recorder.setAudioEncodingBitRate(128000); // 设置比特率为 128 Kbps
            recorder.setAudioSamplingRate(44100); // 设置采样频率为 44.1 kHz
            // Every take is written to the same fixed file name in the audio directory, so a new
            // take replaces the previous one.
            String audioPath = FileUtil.getDirectory(this, AppConstants.audioDir) + "/Ateen_Audio.mp3";
            recordPath = audioPath;
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            // Any setup failure is treated as a missing microphone permission. The state is reset,
            // and the permission flow is started; a denial leads to a dialog that opens the app
            // settings.
            e.printStackTrace();
            recorder.release();
            isRecording = false;
            stopVoiceAnimation();
            recordedSeconds = 0;
            handler.removeCallbacks(durationTicker);
            resetRecording();
            showToast("请先开通录音权限");
            PermissionHelper.requestPermissionsWithRationale(this, "录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    DialogHelper.showConfirmDialog(SingerWorkbenchActivity.this,
                            "去申请录音权限",
                            "录音权限被你禁止了，是否要去重新设置？",
                            (dialog, which) -> {
                                PermissionHelper.openAppSettings(SingerWorkbenchActivity.this);
                                dialog.dismiss();
                            }
                    ).show();
                }
            });
        }
    }

    /**
     * The player is stopped but not released; it is released on the next playback start or in
     * onDestroy.
     */
    private void stopPlayback() {
        releaseAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(durationTicker);
        if (mediaPlayer == null) {
            showToast("您还没播放任何音频");
        } else {
            mediaPlayer.stop();
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
    }

    /**
     * Also called by the ticker at the time limit and at the end of playback; recorder.stop() is
     * only attempted while isRecording is true.
     */
    private void stopRecording() {
        releaseAudioFocus();
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
        }
        handler.removeCallbacks(durationTicker);
        stopVoiceAnimation();
        isRecording = false;
        // The outcome depends on the length: a 20-second take is discarded with a toast, while a
        // 45-second take is kept and the cancel and send buttons are shown.
        if (recordedSeconds < minDurationSeconds) {
            showToast("录制时长不足" + minDurationSeconds + "秒，请重新录制");
            resetRecording();
        } else {
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            hasRecording = true;
            ivCancelRecord.setVisibility(View.VISIBLE);
            ivSendVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the player for the server recording and its Lottie animation are stopped here; the
     * player is not released.
     */
    private void stopAudioPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) { // 停止之前的播放
            mediaPlayer.stop();
        }
        if (voicePlayAnim != null) {
            voicePlayAnim.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
    }
}
