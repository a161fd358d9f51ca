/*
 * Shows a blink box result with a person's avatar, nickname and voice introduction length, plus
 * confirm and cancel buttons that report to a BlinkBoxListener before closing. Tapping the record
 * area toggles playback of the voice introduction through one MediaPlayer field. That player is
 * created on first use, reset for each replay and released when the dialog is dismissed. The play
 * or pause icon and the voice animation change together with playback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.widget.RoundImageView;

import app.net.ImageLoader;
import app.net.TextUtils2;

import xindong.beauty.app.R;

public class BlinkBoxDialog extends Dialog {
    private BlinkBoxListener listener;

    private TextView cancelView;
    private TextView confirmView;
    private RoundImageView avatarView;
    private TextView nameView;

    private ImageView closeView;
    private LottieAnimationView voiceAnim;
    private ImageView voiceControlView;
    private TextView recordTimeView;
    private FrameLayout recordLayout;

    /**
     * Read in onCreate and on every play; result.getGirl() is used without checks, so it has to be
     * populated before show.
     */
    private BlinkBoxResultBean result;
    /**
     * Null until the first play, and null again after a failed play or a dismissal; every use
     * outside playVoice checks for null.
     */
    private MediaPlayer mediaPlayer;

    public BlinkBoxDialog(@NonNull Context context, BlinkBoxResultBean result, BlinkBoxListener listener) {
        super(context, R.style.CenterDialogStyle);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.result = result;
    }

    /**
     * Returns at once when the voice URL is blank, so an entry without a voice never creates a
     * player.
     */
    private void playVoice(){
        if (TextUtils2.isBlank(result.getGirl().getVoiceIntroduce())){
            return;
        }

        // The pause icon is set before preparing, so the control already reads as playing while
        // prepare() runs.
        ImageLoader.loadLocalImage(voiceControlView, R.mipmap.club_icon_main_voice_suspend);

        resetAnimation();

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }else {
            // An existing player may be stopped or finished; reset() returns it to the idle state
            // so setDataSource can be called again.
            mediaPlayer.reset();
        }
        try {
            // When playback ends on its own, stopVoice puts back the play icon and stops the
            // animation.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopVoice();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                    stopVoice();
                    return true;
                }
            });
            mediaPlayer.setDataSource(result.getGirl().getVoiceIntroduce());
            // prepareAsync() loads off the calling thread; playback starts once the player is
            // prepared.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            // a released player must not be reused
            mediaPlayer = null;
            stopVoice();
        }
    }

    /**
     * Stops the player without releasing it, so the next playVoice can reset and reuse the same
     * instance.
     */
    private void stopVoice(){
        ImageLoader.loadLocalImage(voiceControlView, R.mipmap.club_icon_main_voice_play);
        stopAnimation();

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void resetAnimation() {
        voiceAnim.playAnimation();
    }

    public void stopAnimation() {
        if (voiceAnim != null && voiceAnim.isAnimating()) {
            voiceAnim.cancelAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blink_box_girl);
        // Back presses and outside touches are ignored; only confirm, cancel and close dismiss the
        // dialog.
        setCancelable(false);

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.tv_name);

        closeView = findViewById(R.id.img_close);
        voiceAnim = findViewById(R.id.anim_play_voice);
        voiceControlView = findViewById(R.id.iv_voice_control);
        recordTimeView = findViewById(R.id.tv_record_time);
        recordLayout = findViewById(R.id.layout_record);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.cancel();
                }
                dismiss();
            }
        });

        // Close dismisses without calling the listener, so neither onConfirm nor cancel is
        // reported.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        voiceControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The whole record layout acts as the toggle: a playing player is stopped, and otherwise
        // playback starts from the beginning because playVoice resets the player.
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()){
                    stopVoice();
                }else {
                    playVoice();
                }
            }
        });

        nameView.setText(result.getGirl().getNickname());
        String voiceUrl = result.getGirl().getVoiceIntroduce();
        // The shown length comes from the voice URL's query, so a URL ending in ?duration=15 shows
        // 15''.
        String duration = TextUtils2.isBlank(voiceUrl) ? null : Uri.parse(voiceUrl).getQueryParameter("duration");
        recordTimeView.setText(duration == null ? "" : String.format("%s''", duration));

        ImageLoader.loadAvatar(avatarView, result.getGirl().getAvatar());

        // Releasing on dismiss frees the player. Setting the field to null makes a later playVoice
        // create a new one instead of reusing a released instance.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mediaPlayer != null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // stopVoice only touches the player when it is not null, so it works whether or not the
        // dismiss listener has already released it.
        stopVoice();
        super.onDetachedFromWindow();
    }

    /**
     * Callbacks for the confirm and cancel buttons; each is followed by dismiss, and the close
     * icon calls neither.
     */
    public interface BlinkBoxListener {
        void onConfirm();

        void cancel();
    }
}
