// Stand-in for EaseUI: the single player of voice messages (MediaPlayer on the message's local file)
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.IOException;

public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;

    private MediaPlayer mediaPlayer;
    private String playingId;

    /**
     * The context argument is ignored here, while the library keeps it to reach the audio service
     * for routing voice playback.
     */
    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public String getCurrentPlayingId() {
        return playingId;
    }

    public void play(EMMessage message, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) {
            return;
        }
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
        mediaPlayer.setOnCompletionListener(mp -> {
            stop();
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        mediaPlayer.prepare();
        mediaPlayer.start();
        playingId = message.getMsgId();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingId = null;
    }
}
