/*
 * Dialog that records a voice clip from the microphone, lets the user play it back, and uploads
 * it, then hands the resulting URL to a caller-supplied UploadCallback. The center icon drives a
 * small state machine over the recording and recorded flags: idle, recording, recorded and
 * stopped, or playing. One Handler runnable serves as both the recording counter and the playback
 * countdown, and the recorded flag chooses which. The send button checks for a clip of at least 15
 * seconds and starts an upload through MediaUploader. This fragment is the listener, and results
 * are moved back to the UI thread before the dialog is touched.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.utils.AudioSensorBinder;

import java.util.Objects;

import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;

import app.config.AppConstants;

import xindong.beauty.app.R;

public class DynamicVoiceDialogFragment extends BaseDialogFragment implements MediaUploader.UploadListener{
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_center_icon)
    ImageView ivCenterIcon;
    /**
     * Set when recording starts and cleared by resetVoice, so null here means there is no clip to
     * send.
     */
    public String audioPath = null;
    /**
     * Whole seconds recorded, capped at 60 by the timer. Playback reuses it to seed its countdown,
     * and the upload URL uses the value taken at send time as the duration.
     */
    private int recordSeconds = 0;
    private int playbackCountdown = 0;
    private int sentSeconds = 0;
    /**
     * recording is true only while the MediaRecorder is running. recorded becomes true once a take
     * has ended and switches the timer and center icon into playback mode.
     */
    private boolean recording = false;
    private boolean recorded = false;
    // Ticks every second: counts up while recording, counts down while playing back
    private Runnable durationTimer = new Runnable() {
        @Override
        public void run() {
            // The next tick is posted before any work, so a removeCallbacks inside stopRecording
            // during this tick cancels the tick just queued and the loop ends.
            handler.postDelayed(this, 1000);
            if (!recorded) {
                recordSeconds++;
                // Pads one-digit values: 7 shows as "07s", 12 as "12s".
                tvVoiceDuration.setText((recordSeconds < 10 ? "0" : "") + recordSeconds + "s");
                // Ends the take automatically once it reaches 60 seconds.
                if (recordSeconds >= 60) {
                    stopRecording();
                }
            } else {
                // Example with recordSeconds 3: the ticks take the countdown 3→2→1→0→-1, and the
                // fifth tick sees -1 and calls stopRecording, which removes the timer.
                if (playbackCountdown < 0) {
                    stopRecording();
                }
                playbackCountdown--;
            }
        }
    };
    private Handler handler = new Handler();
    @BindView(R.id.iv_cancel_record)
    ImageView ivCancelRecord;
    @BindView(R.id.iv_send_voice)
    ImageView ivSendVoice;
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private AudioSensorBinder audioSensor = null;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    private AnimationDrawable voiceAnimation;
    private UploadCallback callback;

    /**
     * Returns the dialog to its idle state: the clip path, flag and counter are cleared and the
     * cancel and send buttons are hidden. Any playback in progress is stopped first.
     */
    private void resetVoice() {
        if (player != null && player.isPlaying())
            stopPlayback();
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
        audioPath = null;
        recorded = false;
        recordSeconds = 0;
        tvVoiceDuration.setText("点击录音");
        ivCancelRecord.setVisibility(View.GONE);
        ivSendVoice.setVisibility(View.GONE);
    }

    private void startPlayback() {
        // The countdown starts from the recorded length so the timer can end playback even if no
        // completion callback arrives.
        playbackCountdown = recordSeconds;
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
        if (player != null) player.release();
        if (audioSensor != null) audioSensor.unbind();
        player = null;
        audioSensor = null;
        player = new MediaPlayer();
        // A new player and sensor binder are created on every playback. The sensor is bound to the
        // new player before it starts.
        audioSensor = new AudioSensorBinder((AppCompatActivity)getActivity(), player);
        audioSensor.bind();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            // prepare is synchronous, so the file at audioPath is read here on the UI thread
            // before start.
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            return;
        }
        // The timer is posted only when the try block succeeded.
        handler.postDelayed(durationTimer, 1000);
    }

    private void startRecording() {
        tvVoiceDuration.setText( "00s");
        ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
        // The counter starts before the recorder is set up. The catch below removes it again if
        // setup throws.
        handler.postDelayed(durationTimer, 1000);
        if (recorder != null) recorder.release();
        recorder = null;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Mono AAC in an ADTS stream at 128 kbps and 44.1 kHz.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setAudioSamplingRate(44100);
            // Every take writes to the same fixed file name in the app's audio directory, so a new
            // recording overwrites the previous one.
            audioPath = FileUtil.getStorageDir(getActivity(),AppConstants.audioDir)+"/Ateen_Audio.mp3";
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            startVoiceAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            stopVoiceAnimation();
            recordSeconds = 0;
            handler.removeCallbacks(durationTimer);
            resetVoice();
            showToast("请先开通录音权限");
            PermissionHelper.requestPermission(getActivity(),"录音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(),new PermissionHelper.PermissionCallback(){

                @Override
                public void onPermissionForbidden() {

                    // When the permission is permanently blocked, a confirm dialog is offered that
                    // opens the app's system settings and then closes itself.
                    DialogHelper.showConfirm(getActivity(),"去申请录音权限","录音权限被你禁止了，是否要去重新设置？",(dialog, which) -> {
                        goToSettings(dialog,which);
                    }).show();

                }

                // A plain denial needs no action, because the rollback above has already left the
                // dialog idle.
                @Override
                public void onPermissionDenied() {

                }
                private void  goToSettings(DialogInterface dialog, int which){
                    PermissionHelper.openAppSettings(getActivity());
                    dialog.dismiss();
                }
            });
        }
    }

    private void stopPlayback() {
        // Stopping playback shows the paused icon and cancels the countdown tick. A toast is shown
        // if no player was ever created.
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        handler.removeCallbacks(durationTimer);
        if(player==null){
            showToast("您还没播放任何音频");
        }else {
            player.stop();
        }
    }

    private void stopRecording() {
        // The recorder is stopped only if it actually started. RuntimeException is caught because
        // MediaRecorder.stop throws one when no usable data was captured, such as a very short
        // take.
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.release();
            }
        }
        handler.removeCallbacks(durationTimer);
        ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
        // Marking the take as recorded turns later center-icon clicks into play and pause, and
        // reveals the cancel and send buttons.
        recorded = true;
        recording = false;
        stopVoiceAnimation();
        ivCancelRecord.setVisibility(View.VISIBLE);
        ivSendVoice.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_center_icon, R.id.iv_cancel_record, R.id.iv_send_voice, R.id.layout_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_container:
                dismiss();
                break;
            // Before a take, the icon starts or stops recording. After a take, it starts playback
            // when there is no player or it is idle, and stops it otherwise.
            case R.id.iv_center_icon:
                if (!recorded) {
                    if (!recording) {
                        startRecording();
                    } else {
                        stopRecording();
                    }
                } else {
                    if (player == null || !player.isPlaying()) {
                        startPlayback();
                    } else {
                        stopPlayback();
                    }
                }
                break;
            case R.id.iv_cancel_record:
                resetVoice();
                break;
            // Sending requires a clip path and at least 15 counted seconds. For example, a
            // 12-second take only shows a toast.
            case R.id.iv_send_voice:
                if (audioPath == null){
                    showToast("请先录音");
                    return;
                }
                if (recordSeconds < 15) {
                    showToast("语音不能小于15秒");
                    return;
                }
                if (player != null && player.isPlaying()) {
                    stopPlayback();
                }
                showLoading("上传中");
                sentSeconds = recordSeconds;
                // The upload reports back through onUploaded or onError on this fragment. The
                // loading indicator stays up until one of them runs.
                MediaUploader.getInstance().uploadMedia("voice-verification",audioPath,1,this);
                break;
            default:
                break;
        }
    }



    /**
     * Releases the player, the sensor binding and the recorder when the view goes away, and nulls
     * each one so this cannot run twice on the same object.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioSensor != null) {
            audioSensor.unbind();
            audioSensor = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Leaving the screen stops the recording timer and animation and discards the current take
     * through resetVoice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recording) {
            stopVoiceAnimation();
            handler.removeCallbacks(durationTimer);
            stopRecording();
        }
        resetVoice();
    }
    public void setCallback(UploadCallback callback){
        this.callback = callback;
    }

    public void startVoiceAnimation(){
        ivVoice.setImageResource(R.drawable.animation_voice_icon);
        // The cast requires animation_voice_icon to be an animation-list drawable.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    public void stopVoiceAnimation(){
        // The animation is null until the first recording starts, hence the guard. The icon is
        // always reset to its first static frame.
        if(voiceAnimation != null) voiceAnimation.stop();
        ivVoice.setImageResource(R.mipmap.voice_00);
    }

    /**
     * Implemented by the caller and registered with setCallback before sending. It receives the
     * uploaded URL with the duration appended.
     */
    public  interface UploadCallback{
        public void onUploadSuccess(String voiceUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_comment_voice, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvVoiceTitle = view.findViewById(R.id.tv_voice_title);
        tvVoiceTitle.setText("请录制你的语音动态");
        TextView tvVoiceContent = view.findViewById(R.id.tv_voice_content);
        tvVoiceContent.setText("请录制超过15s的音频\n你可以读一个故事、唱首歌等");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called each time the dialog becomes visible: it sets the centered animation style and a
        // transparent background, and stretches the window to the full screen width.
        Dialog dialog = Objects.requireNonNull(getDialog());
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a 20-second take uploaded to path P is reported to the callback as
                // "P?duration=20". The upload's own duration argument is not used.
                String voiceUrl = url + "?duration="+sentSeconds;
                callback.onUploadSuccess(voiceUrl);
                DynamicVoiceDialogFragment.this.hideLoading();
                DynamicVoiceDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onStateChanged(boolean uploading) {
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        // Upload errors only clear the loading state and show a retry toast. The clip and dialog
        // stay as they are, so the user can press send again.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DynamicVoiceDialogFragment.this.hideLoading();
                DynamicVoiceDialogFragment.this.showToast("上传失败，请重新上传");
            }
        });
    }
}
