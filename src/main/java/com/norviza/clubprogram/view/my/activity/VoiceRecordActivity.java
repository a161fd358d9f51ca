/*
 * Lets the user record a short spoken introduction, replay it and upload it. A tap on the center
 * icon moves through states kept in recording and recorded: start recording, stop recording, then
 * play or stop playback. durationTicker runs on a shared Handler once a second. It counts recorded
 * seconds up to MAX_SECONDS and drives the playback progress ring. Sending hands voicePath to
 * MediaUploader, and onUploaded passes the resulting URL to the presenter, choosing the call by
 * the type extra. Audio focus is requested before recording or playing and abandoned when either
 * stops.
 */
package com.norviza.clubprogram.view.my.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.widget.CircularProgressView;

import app.profile.CommonResultView;
import app.profile.UserInfoPresenter;

import java.util.Random;

import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.DialogHelper;
import app.net.FileUtil;
import app.net.TitleBar;

import org.greenrobot.eventbus.EventBus;

import app.config.AppConstants;

import app.event.MessageEvent;

import xindong.beauty.app.R;

/**
 * Upload callbacks from MediaUploader are wrapped in runOnUiThread so that dialog, view and
 * presenter calls run on the main thread.
 */
public class VoiceRecordActivity extends BaseMvpActivity<UserInfoPresenter> implements CommonResultView, MediaUploader.UploadListener {

	@BindView(R.id.iv_change) ImageView ivChange;
	@BindView(R.id.tv_content) TextView tvContent;
	@BindView(R.id.iv_voice) ImageView ivVoice;
	@BindView(R.id.tv_voice_duration) TextView tvVoiceDuration;
	@BindView(R.id.iv_center_icon) ImageView ivCenterIcon;
	@BindView(R.id.iv_cancel_record) ImageView ivCancelRecord;
	@BindView(R.id.iv_send_voice) ImageView ivSendVoice;
	@BindView(R.id.progress_bar_play) CircularProgressView progressBarPlay;

	/**
	 * Prompt texts taken from the app's version data and split on ';'. One of them is shown at
	 * random at start and on each tap of the change icon.
	 */
	private String[] voiceIntroduces;
	private AnimationDrawable animationDrawable;
	private AudioManager audioManager;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	private AudioFocusRequest audioFocusRequest;

	/**
	 * Read from the "type" extra, defaulting to 0. A value of 0 sends the uploaded URL to
	 * updateVoiceIntroduce, and any other value sends it to submitSkillCheck.
	 */
	private int type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_voice_record;
	}

	@Override
	protected void initData() {
		new TitleBar(this);
		type = getIntent().getIntExtra("type", 0);
		// stopRecord and the send action both check the clip length against this value.
		minDurationSeconds = MINIMAL_SECONDS;
		String voiceText = MyApplication.getInstance().getVersionData().getVoiceIntroduce();
		voiceIntroduces = voiceText.split(";");
		// A text made only of separators splits into zero entries. The length check keeps nextInt
		// from getting a zero bound, which would throw.
		if (voiceIntroduces.length > 0) {
			Random rand = new Random();
			int position = rand.nextInt(voiceIntroduces.length);
			tvContent.setText(voiceIntroduces[position]);
		}
	}

	@Override
	protected void initListener() {

	}

	public static void start(Activity context, int type) {
		Intent intent = new Intent(context, VoiceRecordActivity.class);
		intent.putExtra("type", type);
		// The request code is 120 when type is 1 and 121 otherwise, so the caller can tell the two
		// results apart.
		context.startActivityForResult(intent, type == 1 ? 120 : 121);
	}

	public static void start(Fragment fragment, int type) {
		Intent intent = new Intent(fragment.getActivity(), VoiceRecordActivity.class);
		intent.putExtra("type", type);
		// Always uses request code 120, whatever the type.
		fragment.startActivityForResult(intent, 120);
	}

	@Override
	public void onSubmitSuccess(String message) {
		// Closes without calling setResult, unlike hideLoading.
		showError("提交审核成功");
		finish();
	}

	@Override
	public void onProgress(int messageType, long currentSize, long totalSize) {

	}

	@Override
	public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
		// Closes the loading dialog opened by send, without the result and finish of this
		// screen's hideLoading. voicePath is left set, so the user can tap send again with the
		// same clip.
		runOnUiThread(() -> {
			super.hideLoading();
			showError("上传失败，请重试");
		});
	}

	@Override
	public void onUploaded(String url, int messageType, int w, int h, int duration) {
		runOnUiThread(() -> {
			// The length is appended as a query parameter; for example, a 12-second clip gives
			// url?duration=12.
			String voiceUrl = url + "?duration=" + recordSeconds;
			if (type == 0) {
				presenter.updateVoiceIntroduce(voiceUrl, true);
			} else {
				presenter.submitSkillCheck(voiceUrl);
			}
		});
	}

	@Override
	public void onStateChanged(boolean successfully) {

	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	protected UserInfoPresenter createPresenter() {
		return new UserInfoPresenter();
	}

	/**
	 * Reposts itself before doing anything else, so it keeps firing every second until
	 * removeCallbacks is called. While a clip is being recorded it counts seconds up. Once a clip
	 * exists it counts playbackRemaining down and fills the progress ring.
	 */
	private Runnable durationTicker = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1000);
			if (!recorded) {
				// 记录时
				recordSeconds++;
				// Pads the count to two digits: 7 shows as "07s" and 12 shows as "12s".
				tvVoiceDuration.setText((recordSeconds < 10 ? ("0") : "") + recordSeconds + "s");

				// Recording stops automatically once MAX_SECONDS (30) is reached.
				if (recordSeconds >= MAX_SECONDS) {
					stopRecord();
				}
			} else {
				// 播放时
				if (playbackRemaining < 0) {
					stopRecord();
				}
				playbackRemaining--;
				// recorded is set only when recordSeconds is at least minDurationSeconds, so the
				// divisor here is at least 5. For example, with 10 s recorded, the first tick
				// leaves 9 remaining and gives (10-9)*100/10 = 10%. The value is clamped to 0..100
				// because playbackRemaining can drop below zero.
				int percent = (recordSeconds - playbackRemaining) * 100 / recordSeconds;
				percent = Math.max(Math.min(percent, 100), 0);
				progressBarPlay.setProgress(percent);
				progressBarPlay.setVisibility(View.VISIBLE);
			}
		}
	};

	private final static int MAX_SECONDS = 30;
	private final static int MINIMAL_SECONDS = 5;
	private int minDurationSeconds;
	/**
	 * Created when the activity is constructed on the main thread, so the ticker's view updates
	 * run there.
	 */
	private Handler handler = new Handler();
	private MediaRecorder mediaRecorder = null;
	private MediaPlayer mediaPlayer = null;
	private AudioSensorBinder audioSensorBinder = null;
	/**
	 * Set when recording starts and cleared by resetRecord. While it is null there is nothing to
	 * play or send.
	 */
	public String voicePath = null;
	private int recordSeconds = 0;
	private int playbackRemaining = 0;
	/**
	 * Both flags false means idle. recording true means capture is running. recorded true means a
	 * clip of at least minDurationSeconds is ready to play or send.
	 */
	private boolean recording = false; // 是否正在录制
	private boolean recorded = false; // 是否已录制完毕

	@Override
	protected void initView() {
		super.initView();
		new TitleBar(this).setTitle("录制语音介绍");
		audioFocusListener = new AudioManager.OnAudioFocusChangeListener(){
			@Override
			public void onAudioFocusChange(int focusChange) {
			}
		};
    	// AudioFocusRequest exists only from API 26. Older devices use the listener-based calls in
    	// requestAudioFocus and abandonAudioFocus.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
					.setWillPauseWhenDucked(true)
					.setAcceptsDelayedFocusGain(true)
					.setOnAudioFocusChangeListener(audioFocusListener)
					.build();
		}
	}

	/**
	 * 开始录音
	 */
	private void startRecord() {
		// The AudioManager is fetched lazily here, and requestAudioFocus does nothing while it is
		// still null.
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
		}
		requestAudioFocus();
		tvVoiceDuration.setText("00s");
		ivCenterIcon.setImageResource(R.mipmap.club_btn_my_banner_skill_startsound);
		// The ticker is posted before the recorder is set up, and the catch block removes it again
		// if setup fails.
		handler.postDelayed(durationTicker, 1000);
		mediaRecorder = null;
		mediaRecorder = new MediaRecorder();
		// MediaRecorder needs this order: source, output format, encoder and its parameters,
		// output file, then prepare and start. Calling them out of order throws
		// IllegalStateException.
		try {
			// 设置麦克风
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置声音输出格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			// 设置声音编码格式
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setAudioChannels(1);
			mediaRecorder.setAudioEncodingBitRate(128000);
			mediaRecorder.setAudioSamplingRate(44100);

			// The file name is fixed, so each new recording is written to the same path.
			voicePath = FileUtil.getDirPath(this, AppConstants.FILE_DIR) + "/Ateen_Audio.mp3";
			mediaRecorder.setOutputFile(voicePath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			recording = true;
			startVoiceAnimation();
		} catch (Exception e) {
			e.printStackTrace();
			mediaRecorder.release();
			mediaRecorder = null;
			recording = false;
			stopVoiceAnimation();
			recordSeconds = 0;
			handler.removeCallbacks(durationTicker);
			resetRecord();
			showError("请先开通录音权限");

			PermissionHelper.requestPermission(this, "录音功能需要手机的麦克风权限",
					PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
						@Override
						public void onGranted() {}

						@Override
						public void onDenied() {
							DialogHelper.createConfirmDialog(VoiceRecordActivity.this,
							"去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> {
								PermissionHelper.openAppSettings(VoiceRecordActivity.this);
								dialog.dismiss();
							}).show();
						}
					});
		}

	}

	//开始声音动画
	public void startVoiceAnimation() {
		ivVoice.setImageResource(R.drawable.animation_voice_icon);
		// A reference to the running animation is kept so that stopVoiceAnimation can stop it.
		animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
		animationDrawable.start();
	}

	//停止声音动画
	public void stopVoiceAnimation() {
		if (this.animationDrawable != null) {
			this.animationDrawable.stop();
		}
		ivVoice.setImageResource(R.mipmap.voice_00);
	}

	/**
	 * 开始播放
	 */
	private void startPlay() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
		}
		requestAudioFocus();
		if (voicePath == null) {
			showError("出错，请重新录制");
			resetRecord();
			return;
		}
		// Playback progress is estimated from the recorded length rather than read from the
		// player.
		playbackRemaining = recordSeconds;
		// 此处开始播放的逻辑
		ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_play);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (audioSensorBinder != null) {
			audioSensorBinder.unregister();
		}
		mediaPlayer = null;
		audioSensorBinder = null;
		mediaPlayer = new MediaPlayer();
		// A new binder is tied to each player and registered for the length of playback. stopPlay
		// and onDestroy unregister it.
		audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
		audioSensorBinder.register();
		try {
			// When playback ends on its own it goes through stopPlay, which removes the ticker and
			// restores the paused icon.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlay();
				}
			});
			mediaPlayer.setDataSource(voicePath);//设置播放路径
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			audioSensorBinder.unregister();
			audioSensorBinder = null;
			abandonAudioFocus();
			ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
			return;
		}
		handler.postDelayed(durationTicker, 1000);
	}

	/**
	 * 停止播放
	 */
	private void stopPlay() {
		abandonAudioFocus();
		ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
		handler.removeCallbacks(durationTicker);
		if (mediaPlayer == null) {
			showError("您还没播放任何音频");
		} else {
			// The player is stopped but kept, so onDestroy still releases it.
			mediaPlayer.stop();
		}
		if (audioSensorBinder != null) {
			audioSensorBinder.unregister();
			audioSensorBinder = null;
		}
	}

	/**
	 * 停止录音
	 */
	private void stopRecord() {
		abandonAudioFocus();
		// stop() is called only on a recorder that actually started. The RuntimeException
		// MediaRecorder throws when no valid audio was captured is caught and logged.
		if (recording) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		handler.removeCallbacks(durationTicker);
		stopVoiceAnimation();
		recording = false;
		// A clip shorter than the minimum is discarded. For example, stopping at 3 s resets to
		// idle instead of showing the cancel and send icons.
		if (recordSeconds < minDurationSeconds) {
			showError("录制时长不足" + MINIMAL_SECONDS + "秒，请重新录制");
			resetRecord();
			return;
		}
		ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_suspend);
		recorded = true;
		ivCancelRecord.setVisibility(View.VISIBLE);
		ivSendVoice.setVisibility(View.VISIBLE);
	}

	/**
	 * 重置录音状态
	 */
	private void resetRecord() {
		// Playback is stopped only while it is running, so resetting from idle never triggers the
		// message in stopPlay.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			stopPlay();
		}
		ivCenterIcon.setImageResource(R.mipmap.club_btn_order_taking_sound_normal);
		voicePath = null;
		recorded = false;
		recordSeconds = 0;
		tvVoiceDuration.setText("点击录音");
		ivCancelRecord.setVisibility(View.GONE);
		ivSendVoice.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		EventBus.getDefault().post(new MessageEvent("", 7));
		// Returns RESULT_OK to whichever caller started this screen, then closes.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDestroy() {
		if (this.mediaPlayer != null){
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		if (this.audioSensorBinder != null){
			audioSensorBinder.unregister();
			this.audioSensorBinder = null;
		}
		if (this.mediaRecorder != null){
			this.mediaRecorder.release();;
			this.mediaRecorder = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the foreground always discards the current clip or recording. The recorder,
		// ticker and animation are halted first only while recording.
		if (recording) {
			stopVoiceAnimation();
			handler.removeCallbacks(durationTicker);
			abandonAudioFocus();
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
			recording = false;
		}
		resetRecord();
	}

	@OnClick({R.id.iv_change, R.id.iv_center_icon, R.id.iv_cancel_record, R.id.iv_send_voice})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_change:
				if (this.voiceIntroduces.length > 0) {
					Random rand = new Random();
					int position = rand.nextInt(this.voiceIntroduces.length);
					tvContent.setText(this.voiceIntroduces[position]);
				}
				break;
			case R.id.iv_cancel_record:
                progressBarPlay.setProgress(0);
				resetRecord();
				break;
			case R.id.iv_center_icon:
				// The center icon is a single toggle whose action depends on state: idle starts
				// recording, recording stops it, and a finished clip plays or stops playback.
				if (!recorded) {
					if (!recording) {
						// 未开始录音
						startRecord();
					} else {
						// 录音中，停止录音
						stopRecord();
					}
				} else {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						// 播放中，停止播放
						stopPlay();
					} else {
						// 播放
						startPlay();
					}
				}
				progressBarPlay.setProgress(0);
				break;
			case R.id.iv_send_voice:
				progressBarPlay.setProgress(0);
				// Sending needs an existing clip of at least minDurationSeconds, and any playback
				// is stopped before the upload begins.
				if (voicePath == null) {
					showError("请先录音");
					return;
				}
				if (recordSeconds < minDurationSeconds) {
					showError("语音不能小于" + minDurationSeconds + "秒");
					return;
				}
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					stopPlay();
				}
				showLoading("上传中");
				// The result arrives later through onUploaded or onError. onError closes the
				// loading dialog itself.
				MediaUploader.getInstance().uploadMedia("voice-verification", voicePath, 1, this);
				break;
			default:
				break;
		}
	}

	/********************************************************************************
	 *                               音频焦点
	 *******************************************************************************/

	private void requestAudioFocus() {
		// Returns quietly until startRecord or startPlay has fetched the AudioManager.
		if (audioManager == null) {
			return;
		}
		/**
		 * audioFocusChange	音频焦点行为
		 * AUDIOFOCUS_GAIN	可能会长期占用。比如播放音乐
		 * AUDIOFOCUS_GAIN_TRANSIENT	仅短暂占用。比如打电话或拍照，不知道持续占用多久
		 * AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE	短暂占用，且不想被其他音频盖过去。比如语音识别
		 * AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK	短暂占用，且想被其他音频盖过去
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Both branches ask for AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE, so other audio is asked
			// to stay silent while recording or playing.
			audioManager.requestAudioFocus(audioFocusRequest);
		} else {
			audioManager.requestAudioFocus(audioFocusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
		}
	}

	/**
	 * 放弃音频焦点
	 */
	private void abandonAudioFocus() {
		if (audioManager == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The release has to use the same request object or listener that was passed when
			// focus was requested, or it will not match.
			audioManager.abandonAudioFocusRequest(audioFocusRequest);
		} else {
			audioManager.abandonAudioFocus(audioFocusListener);
		}
	}
}
