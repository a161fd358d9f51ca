/*
 * Runs a screen for answering a song order. The user records a voice clip from the microphone, can
 * listen to it, and then uploads it so its URL can be submitted to accept the order. Two flags,
 * recording and recorded, decide what the center button does. One Runnable on the main Handler
 * ticks every second: while recording it counts seconds up, and while playing it fills the
 * circular progress bar. A take is kept only if it reaches minRecordSeconds; a short take, a pause
 * of the screen or a delete all go back to the idle state through resetRecording. The upload
 * callback passes the URL and duration to the presenter, and onAcceptSuccess closes the screen. A
 * separate CountdownHandler refreshes the time left to accept, once a second, until onDestroy.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundImageView;

import app.chat.mvp.SongOrderRecorderPresenter;
import app.chat.mvp.SongOrderRecorderView;

import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TitleBar;

import app.config.AppConstants;

import xindong.beauty.app.R;

/*
接歌录音界面：录音、试听，然后上传录音并接单。
*/
public class SongOrderRecorderActivity extends BaseMvpActivity<SongOrderRecorderPresenter>
        implements SongOrderRecorderView, MediaUploader.UploadListener {
    @BindView(R.id.img_avatar)
    RoundImageView avatarImg;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;//录音时候的显示动画的控件
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;//显示录音的时长,00s
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;//中心按钮：录音，结束录音，播放，暂停
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;//删除录音
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;//发送录音
    @BindView(R.id.progress_bar_play)
    CircularProgressView progressBarPlay;//播放进度
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.img_user_level)
    ImageView userLevelImg;
    @BindView(R.id.tv_count_down)
    TextView countTv;
    @BindView(R.id.tv_song_name)
    TextView songName;
    /**
     * Refreshes the acceptance countdown label; started in initData and stopped in onDestroy.
     */
    private CountdownHandler countdownHandler;
    private SongOrderInBean songOrderInBean;
    private AudioManager audioManager;
    /**
     * Built only on API 26 and later, in initView; on older devices it stays null and the
     * listener-based focus calls are used instead.
     */
    private AudioFocusRequest audioFocusRequest;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * 每隔1s执行一次：录音时更新录音时长，播放时更新播放进度条
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // Reposts itself first, so the tick keeps running once a second until stopRecording or
            // stopPlayback removes it; each start path posts it again.
            handler.postDelayed(this, 1000);
            // While a take is in progress recorded is false, so this branch counts up: after 9
            // ticks the label reads "09s", after 10 it reads "10s".
            if(!recorded){
                recordSeconds+=1;
                tvVoiceDuration.setText((recordSeconds<10? "0" : "")+recordSeconds+"s");
                // At 300 ticks the take ends on its own, and it then passes the length check
                // because 300 is above minRecordSeconds.
                if(recordSeconds >=300){//一次性录音不能超过5分钟
                    stopRecording();
                }
            }else {
                if(playSeconds < 0 ){
                    stopRecording();
                }
                playSeconds -= 1;
                /*计算播放进度*/
                int progressInt = (recordSeconds-playSeconds)*100/recordSeconds;
                // Keeps the value in 0..100, because once playSeconds drops below zero the formula
                // goes past 100, e.g. 40 and -1 give 102.
                progressInt = Math.max(Math.min(progressInt, 100),0);
                progressBarPlay.setProgress(progressInt);
                progressBarPlay.setVisibility(View.VISIBLE);
            }
        }
    };
    private Handler handler = new Handler();
    private MediaRecorder recorder = null;//录音
    private MediaPlayer player = null;//播放声音
    private AudioSensorBinder sensorBinder = null;//播放声音时使用的传感器
    /**
     * Set in startRecording and cleared by resetRecording; the play and send paths both check it
     * for null.
     */
    public String recordPath = null;
    private int recordSeconds = 0;//录音的时长
    private int playSeconds = 0;//播放剩余的时长
    /**
     * Set to 30 in initData; stopRecording and the send button both reject takes shorter than
     * this.
     */
    private int minRecordSeconds;
    /**
     * Together with recorded this gives three states: idle (both false), take in progress
     * (recording), kept take ready to play or send (recorded).
     */
    private boolean recording = false;//录音的状态
    private boolean recorded = false;//是否已经录制
    private AnimationDrawable voiceAnimation;//录音时候的动画

    /**
     * 打开录音界面
     */
    public static void startForResult(Fragment fragment, SongOrderInBean songOrderInBean, int requestCode) {
        // The bean goes along as a Serializable extra under "songOrderInBean", which initData
        // reads back; the caller gets requestCode back with the result set in onAcceptSuccess.
        Intent intent = new Intent(fragment.getActivity(), SongOrderRecorderActivity.class);
        intent.putExtra("songOrderInBean", songOrderInBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the presenter after acceptance succeeds; the caller of startForResult receives RESULT_OK.
     */
    @Override
    public void onAcceptSuccess() {
        //接单成功调用
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_record;
    }

    @Override
    protected void initData() {
        new TitleBar(this);
        minRecordSeconds = 30;//最小录音时长
        // The screen needs this extra: every field read below and the countdown dereference the
        // bean.
        songOrderInBean = (SongOrderInBean) getIntent().getSerializableExtra("songOrderInBean");
        ImageLoader.loadAvatar(avatarImg, songOrderInBean.getAvatar());
        nameTv.setText(songOrderInBean.getNickname());
        // A sex value of 1 picks the VIP level icon; any other value picks the charm level icon.
        if (songOrderInBean.getSex() == 1) {
            ImageLoader.loadImage(userLevelImg, PermissionHelper.getVipLevelIcon(songOrderInBean.getVip()));
        } else {
            ImageLoader.loadImage(userLevelImg, PermissionHelper.getCharmLevelIcon(songOrderInBean.getCharmLevel()));
        }
        songName.setText("点唱歌名：" + songOrderInBean.getSongName());
        countdownHandler = new CountdownHandler();
        // The first tick comes one second from now; each handled message schedules the next one.
        countdownHandler.startTicking();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected SongOrderRecorderPresenter createPresenter() {
        return new SongOrderRecorderPresenter();
    }

    /**
     * Must match requestAudioFocus by API level: the request object on 26 and later, the listener
     * before that. It does nothing until a play or record start has fetched audioManager.
     */
    private void abandonAudioFocus() {
        /*放弃Audio的Focus*/
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }


    private void requestAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // Before API 26 focus is requested for the music stream with the same transient
            // exclusive gain that initView puts on the request builder.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    /**
     * Stops any playback first, then puts the UI back in the idle state. The recorded file on disk
     * is left in place; only the path and counters are cleared.
     */
    private void resetRecording() {
        if (player != null && player.isPlaying()) {
            stopPlayback();
        }
        //恢复成未录音的初始状态
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        recordPath = null;
        recorded = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    /**
     * The upload failure callback does its UI work through runOnUiThread, so it does not depend on
     * which thread delivers it.
     */
    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        //上传失败
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    public void onStateChanged(boolean b) {

    }

    public void startVoiceAnimation() {
        //录音的显示
        ivVoice.setImageResource(R.drawable.animation_voice_icon);
        // Casts the drawable from animation_voice_icon to AnimationDrawable, so that resource has
        // to be an animation list.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();//动画开始
    }

    private void playRecording(){
        //播放录制的声音
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();
        // A missing path means no take was kept, so the screen goes back to idle instead of
        // playing.
        if (recordPath == null) {
            showToast("出错，请重新录制");
            resetRecording();
            return;
        }
        // Playback counts down from the recorded length; the ticker turns what is left into ring
        // progress.
        playSeconds = recordSeconds;//播放时长从录音时长开始倒数
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null) {
            player.release();
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
        }
        player = null;
        sensorBinder = null;
        player = new MediaPlayer();
        // The sensor binder is bound to this player and stays registered until stopPlayback
        // unregisters it or onDestroy does.
        sensorBinder = new AudioSensorBinder(this, player);
        sensorBinder.register();
        try {
            // The completion listener is set before prepare and start, so even a clip that ends at
            // once still runs stopPlayback.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();//播放完成后停止播放
                }
            });
            player.setDataSource(recordPath);
            player.prepare();//准备
            player.start();//开始播放
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            sensorBinder.unregister();
            sensorBinder = null;
            abandonAudioFocus();
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            return;
        }
        // The progress tick begins one second after playback starts and runs until stopPlayback
        // removes it.
        handler.postDelayed(durationTicker, 1000);
    }

    private void startRecording() {
        //开始录制语音
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        requestAudioFocus();
        tvVoiceDuration.setText("00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        // The ticker is posted before the recorder is set up; the catch branch removes it again if
        // setup fails.
        handler.postDelayed(durationTicker, 1000);
        recorder = null;
        recorder = new MediaRecorder();//类实例化
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//来源麦克风
            // Mono AAC at 44.1 kHz and 128 kbps, written as an ADTS stream.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);//音频输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码器
            recorder.setAudioChannels(1);//音频通道
            recorder.setAudioEncodingBitRate(128000);//音频编码比特率
            recorder.setAudioSamplingRate(44100);//音频采样率
            // Every take writes the same file name in the app audio directory, so a new take
            // overwrites the previous one.
            recordPath = FileUtil.getDirPath(this, AppConstants.AUDIO_DIR) + "/" + "Ateen_Audio.mp3";//构建文件路径
            recorder.setOutputFile(recordPath);//设置文件存储路径
            recorder.prepare();
            recorder.start();//开始录音
            recording = true;//正在录制状态
            startVoiceAnimation();//录音开始时候，Ui的动画
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(durationTicker);
            resetRecording();
            showToast("请先开通录音权限");//一般是没有录音权限
            PermissionHelper.requestPermissions(this, "录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    // If the user denies, a dialog offers to open the app's settings page.
                    DialogHelper.createDialog(SongOrderRecorderActivity.this, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                }

                private void openSettings(DialogInterface dialog, int which) {
                    PermissionHelper.openAppSettings(SongOrderRecorderActivity.this);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Leaves recorded true and shows the paused icon, so the next tap on the center button starts
     * playback again from the beginning.
     */
    private void stopPlayback() {
        /*停止播放*/
        abandonAudioFocus();
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(durationTicker);//停止每秒计时
        if (player == null) {
            showToast("您还没播放任何音频");
        } else {
            player.stop();//停止播放
        }
        if (sensorBinder != null) {//解除播放时的传感器
            sensorBinder.unregister();
            sensorBinder = null;
        }
    }

    /**
     * recorder.stop runs only when a take was actually started; a RuntimeException from stop is
     * caught, and the recorder is released either way, so the state updates below still happen.
     */
    private void stopRecording() {
        /*结束录音*/
        abandonAudioFocus();
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        handler.removeCallbacks(durationTicker);
        stopVoiceAnimation();
        recording = false;
        // Stopping after 12 ticks shows the too-short toast and resets; stopping after 30 or more
        // keeps the take and shows the delete and send buttons.
        if (recordSeconds < minRecordSeconds) {
            showToast("录制时长不足" + minRecordSeconds + "秒，请重新录制");
            resetRecording();
        } else {//录制的时长不小于最小时长
            ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
            recorded = true;
            ivCancelRecord.setVisibility(View.VISIBLE);
            ivSendVoice.setVisibility(View.VISIBLE);
        }
    }

    public void stopVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Puts the static icon back even when no animation was started.
        ivVoice.setImageResource(R.mipmap.voice_00);//设置停止后的音频图标
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("接单");
        // The listener ignores every focus change; it exists so that the pre-26 request and
        // abandon calls share one key.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Transient exclusive focus; delayed gain is allowed and the app pauses instead of
            // being ducked.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
    }

    @OnClick({R.id.iv_center_icon, R.id.iv_cancel_record, R.id.iv_send_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_center_icon:
                // The center button acts on the two flags: idle starts recording, a take in
                // progress stops it, and a kept take toggles playback.
                if (!recorded) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    //点击播放或者暂停
                    if (player != null && player.isPlaying()) {
                        stopPlayback();
                    } else {
                        //播放
                        playRecording();
                    }
                }
                // Cleared after every center tap, so a new playback starts from an empty ring.
                progressBarPlay.setProgress(0);
                break;
            case R.id.iv_cancel_record:
                //删除录音
                progressBarPlay.setProgress(0);
                resetRecording();
                break;
            case R.id.iv_send_voice:
                //上传录音按钮
                progressBarPlay.setProgress(0);
                if (recordPath == null) {
                    showToast("请先录音");
                    return;
                }
                // Checks the minimum again at send time, on top of the check in stopRecording.
                if (recordSeconds < minRecordSeconds) {//录音提交时长小于最小时长
                    showToast("语音不能小于" + minRecordSeconds + "秒");
                    return;
                }
                // Playback is stopped before uploading so the ticker and sensor are released.
                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                showLoading("上传中");
                // The result comes back to this activity as the listener, through onUploaded or
                // onError.
                MediaUploader.getInstance().uploadMedia("voice-verification", recordPath, 1, SongOrderRecorderActivity.this);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recording) {
            stopVoiceAnimation();
            handler.removeCallbacks(durationTicker);
            abandonAudioFocus();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            recording = false;
        }
        // Leaving the screen throws away the current take, even a finished one.
        resetRecording();//重置录音
    }

    @Override
    public void onDestroy() {
        // Releases the player, the sensor binder and the recorder, then stops the countdown before
        // the superclass teardown.
        if (player != null) {
            player.release();
            player = null;
        }
        if (sensorBinder != null) {
            sensorBinder.unregister();
            sensorBinder = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        countdownHandler.stopTicking();
        super.onDestroy();
    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        /*
        上传成功后，把地址带上录音时长提交接单
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds the recorded length as a query parameter: with recordSeconds 45 the URL
                // gets "?duration=45".
                String voiceUrl = url + "?duration=" + recordSeconds;
                presenter.acceptSongOrder(songOrderInBean.getSongOrderId(), voiceUrl);
            }
        });
    }

    @Override
    public boolean isCancelled() {
        // Always false, so the uploader is never asked to abandon the upload.
        return false;
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * 接单倒计时，每隔1s刷新一次
     */
    private class CountdownHandler extends Handler {
        /**
         * All countdown messages use this one what value, so stopTicking can remove the pending
         * one.
         */
        private final int messageWhat;

        public CountdownHandler() {
            messageWhat = 0;
        }

        public void startTicking() {
            sendEmptyMessageDelayed(messageWhat, 1000);//1秒后发送一个空的消息，在handleMessage中处理
        }

        public void stopTicking() {
            removeMessages(messageWhat);//停止发送
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with that what reschedule themselves, so one startTicking starts a
            // loop that runs once a second until stopTicking removes the pending message.
            if (msg.what == messageWhat) {
                //刷新接单剩余时间的显示
                countTv.setText(PermissionHelper.formatCountdown(songOrderInBean.getAcceptEndTime()));
                sendEmptyMessageDelayed(messageWhat, 1000);
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
