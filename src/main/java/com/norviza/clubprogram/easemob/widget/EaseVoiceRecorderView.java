/*
 * Shows a recording overlay while the user holds a voice button, drives an EaseVoiceRecorder, and
 * reports the finished file through VoiceRecordCallback. The host forwards the button's touch
 * events to handleTouch. A press starts recording, moving the finger swaps the hints, and a
 * release either discards the audio (finger above the button) or stops and passes path and length
 * to the callback. The recorder is given micImageHandler, which picks the mic image from each
 * message and also stops and sends once 60 seconds have passed. startRecording is paired with
 * stopRecording or cancelRecording around a screen wake lock and the overlay's visibility.
 */
package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.easeui.model.EaseVoiceRecorder;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.Date;

import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.DialogHelper;

import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import xindong.beauty.app.R;

/**
 * 语音录制控件
 */
public class EaseVoiceRecorderView extends RelativeLayout {
	protected Context context;
	protected EaseVoiceRecorder voiceRecorder;

	protected PowerManager.WakeLock wakeLock;
	protected ImageView micImage;
	protected TextView hintText;
	protected long recordStartTime;
	/**
	 * Mic images indexed by the what value of handler messages; their count of three bounds the
	 * accepted indexes to 0..2.
	 */
	protected Drawable[] micDrawables;
	/**
	 * Replaced on every handleTouch call, so the 60-second auto-stop in the handler reports to the
	 * callback from the latest touch.
	 */
	private VoiceRecordCallback listener;

	/**
	 * 录制过程中根据音量更新麦克风图片，录满60秒自动停止并发送
	 */
	protected Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Messages outside 0..2 are ignored entirely, time check included, so the 60-second
			// stop only happens when an in-range message arrives.
			if(msg.what >= 0 && msg.what <= micDrawables.length-1) {
				micImage.setImageDrawable(micDrawables[msg.what]);
				long time = new Date().getTime();
				// The difference is cast to int before dividing and the division truncates to
				// whole seconds: 61,500 ms gives 61, which stops, while 59,999 ms gives 59, which
				// does not. recordStartTime is set in handleTouch on ACTION_DOWN.
				if ((int)(time - recordStartTime)/1000 >= 60){
					try {
						int length = stopRecording();
						// A positive result other than the invalid-file code 401 is passed on with the
						// file path; any other result only shows a toast and nothing is sent.
						if(length == 401){
							Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
						}else if(length > 0){
							if(listener != null){
								listener.onVoiceRecorded(getVoiceFilePath(), length);
							}
						}else{
							Toast.makeText(context,R.string.The_recording_time_is_too_short , Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e){
						e.printStackTrace();
						Toast.makeText(context,R.string.send_failure_please, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	public EaseVoiceRecorderView(Context context) {
		super(context);
		initView(context);
	}

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Shared by all three constructors; the recorder receives micImageHandler here, and that
	 * handler is the only path from the recorder back to this view.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
		micImage = findViewById(R.id.mic_image);
		hintText = findViewById(R.id.recording_hint);
		voiceRecorder = new EaseVoiceRecorder(micImageHandler);
		micDrawables = new Drawable[] {
		        getResources().getDrawable(R.mipmap.club_icon_club_chat_vioce_big_one),
                getResources().getDrawable(R.mipmap.club_icon_club_chat_vioce_big_two),
                getResources().getDrawable(R.mipmap.club_icon_club_chat_vioce_big_three)
        };
		// Acquired in startRecording and released in stopRecording and cancelRecording, each after
		// an isHeld check.
		wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	}

	/**
	 * 触摸事件，根据触摸的y值是否小于0判断用户是否想要取消录音
	 */
	public boolean handleTouch(View v, MotionEvent event, VoiceRecordCallback callback) {
		// Stored in a field rather than used locally because the auto-stop in micImageHandler also
		// needs the callback.
		this.listener = callback;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            try {
                // Any voice message that is playing is stopped before recording begins.
                EaseChatRowVoicePlayer voicePlayerManager = EaseChatRowVoicePlayer.getInstance(context);
                if (voicePlayerManager.isPlaying()) {
                    voicePlayerManager.stop();
                }
                v.setPressed(true);
                startRecording();
                // Taken after startRecording returns, even when it returned early for lack of an
                // SD card; an exception skips this and only unpresses the button.
                recordStartTime = new Date().getTime();
            }catch (Exception e){
                v.setPressed(false);
            }
			return true;
		case MotionEvent.ACTION_MOVE:
			// Y is relative to the view receiving the touch, so a negative value means the finger
			// is above its top edge.
			if (event.getY() < 0){
				showReleaseHint();
			} else {
				showMoveUpHint();
			}
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			if (event.getY() < 0) {
				// discard the recorded audio.
				cancelRecording();
			} else if (voiceRecorder.isRecording()) {
				// stop recording and send voice file
				String noPermissionText = context.getResources().getString(R.string.Recording_without_permission);
				String tooShortText = context.getResources().getString(R.string.The_recording_time_is_too_short);
				try {
					int length = stopRecording();
					// Same result handling as the auto-stop in micImageHandler: 401 shows the
					// permission toast, a positive length is sent, and anything else counts as too
					// short.
					if(length == 401){
						Toast.makeText(context, noPermissionText, Toast.LENGTH_SHORT).show();
					}else if(length > 0){
						if(listener != null){
							listener.onVoiceRecorded(getVoiceFilePath(), length);
						}
					}else{
						Toast.makeText(context, tooShortText, Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
					Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		default:
			// Other actions, such as ACTION_CANCEL, discard any recording and return false.
			cancelRecording();
			return false;
		}
	}

	/**
	 * 开始录制
	 */
	public void startRecording() {
		if (!EaseCommonUtils.isSdcardExist()) { //当前SD卡不存在的时候弹出提示
			Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The wake lock and overlay are set up before the recorder starts, so the catch below
			// can undo both if starting fails.
			wakeLock.acquire();
            setVisibility(View.VISIBLE);
			hintText.setText(context.getString(R.string.move_up_to_cancel));
			voiceRecorder.startRecording(context);
		}catch (Exception e){
			e.printStackTrace();
			if (wakeLock.isHeld())
				wakeLock.release();
			if (voiceRecorder != null)
				voiceRecorder.discardRecording();
			setVisibility(View.INVISIBLE);

			// Any failure to start is handled as a missing microphone permission. The context must
			// be a FragmentActivity or this cast throws. Granting does nothing more, so the user
			// must press again to record.
			PermissionHelper.requestPermissions((FragmentActivity) context, "语音功能需要手机的麦克风权限", PermissionGroups.getAudioPermissions(), new PermissionHelper.PermissionCallback() {
				/**
				 * 成功
				 */
				@Override
				public void onGranted() {

				}

				/**
				 * 失败
				 */
				@Override
				public void onDenied() {
					// On denial, a confirm dialog offers to open the app's settings page.
					DialogHelper.createConfirmDialog(context, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> {
						// 帮跳转到应用详情查看权限
						PermissionHelper.openAppSettings(context);
						dialog.dismiss();
					}).show();
				}
			});
		}
	}

	/**
	 * 停止录音
	 */
	public int  stopRecording() {
        // Returns the recorder's result unchanged. Callers read 401 as no permission, a positive
        // value as the length to send, and anything else as too short.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
			wakeLock.release();
		return voiceRecorder.stopRecoding();
	}

	public interface VoiceRecordCallback {
		void onVoiceRecorded(String filePath, int duration);
	}

	/**
	 * 取消录音
	 */
	public void cancelRecording() {
		// The wake lock is released even when nothing is recording. The overlay is hidden only if
		// a recording was discarded, and any exception from the recorder is ignored.
		if (wakeLock.isHeld())
			wakeLock.release();
		try {
			// stop recording
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
                setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){

		}
	}

	/**
	 * 显示手指松开的提示信息
	 */
	public void showReleaseHint() {
		hintText.setText(context.getString(R.string.release_to_cancel));
		// This image stays until the next in-range handler message replaces it with a level image.
		micImage.setImageDrawable(context.getDrawable(R.mipmap.club_icon_club_chat_vioce_big_return));
	}

	/**
	 * 显示上移取消录音的提示信息
	 */
	public void showMoveUpHint() {
		// Only the text is reset; the mic image returns with the next handler message.
		hintText.setText(context.getString(R.string.move_up_to_cancel));
	}

	/**
	 * 获取录音文件名
	 */
	public String getVoiceFileName() {
		return voiceRecorder.getVoiceFileName();
	}

	/**
	 * 获取录制文件完整路径
	 */
	public String getVoiceFilePath() {
		// The path handed to VoiceRecordCallback when a recording is sent.
		return voiceRecorder.getVoiceFilePath();
	}
}
