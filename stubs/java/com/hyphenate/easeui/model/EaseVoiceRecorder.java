// Stand-in for EaseUI: voice recorder; records no sound, but creates the voice file, ticks the level
// handler like the real one and reports the recorded length in seconds
package com.hyphenate.easeui.model;

import android.content.Context;
import android.os.Handler;

import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EaseVoiceRecorder {
    // result of stopRecoding when no usable file exists (the SDK's FILE_INVALID)
    private static final int FILE_INVALID = 401;
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final Handler handler;
    private boolean isRecording;
    private long startTime;
    private String voiceFileName;
    private File file;

    // Posts the microphone level (0: silence) every 100 ms while recording.
    private final Runnable levelTick = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 100);
            }
        }
    };

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    // Starts a recording and returns the path of its file.
    public String startRecording(Context context) throws IOException {
        discardRecording();
        String user = EMClient.getInstance().getCurrentUser();
        voiceFileName = (user == null ? "" : user) + System.currentTimeMillis() + ".amr";
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        file = new File(dir, voiceFileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
        }
        isRecording = true;
        startTime = System.currentTimeMillis();
        handler.post(levelTick);
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        stop();
        if (file != null && file.exists()) {
            file.delete();
        }
        file = null;
    }

    // Stops and returns the length in whole seconds, 401 when the file is gone, 0 when nothing was recording.
    public int stopRecoding() {
        if (!isRecording) {
            return 0;
        }
        stop();
        if (file == null || !file.exists() || file.length() == 0) {
            return FILE_INVALID;
        }
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds == 0) {
            // too short to keep
            file.delete();
        }
        return seconds;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void stop() {
        isRecording = false;
        handler.removeCallbacks(levelTick);
    }
}
