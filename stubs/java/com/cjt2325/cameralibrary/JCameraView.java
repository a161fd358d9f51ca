// Stand-in for CJT JCameraView (app fork): a FrameLayout keeping the save path, features and result listeners (quality, durations, preview and the side buttons are accepted and ignored), standing in for a device camera: a tap takes a plain picture, a long press records a short file into the save path (each only when the features allow it)
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The capture button: a tap shoots, a long press records.
        setOnClickListener(v -> capture());
        setOnLongClickListener(v -> record());
    }

    /** A picture of what the (absent) lens sees: a plain grey frame. */
    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private void capture() {
        if (features == BUTTON_STATE_ONLY_RECORDER || jCameraListener == null) return;
        jCameraListener.captureSuccess(frame());
    }

    private boolean record() {
        if (features == BUTTON_STATE_ONLY_CAPTURE || jCameraListener == null || saveVideoPath == null) return false;
        File dir = new File(saveVideoPath);
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
            return true;
        }
        jCameraListener.recordSuccess(video.getPath(), frame());
        return true;
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setMediaQuality(int quality) {
    }

    public void setDuration(int duration) {
    }

    public void setMinDuration(int minDuration) {
    }

    /** Fork-only setter: show the verification hint, allow going back. */
    public void D(boolean showAuth, boolean canBack) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
    }

    public void setRightClickListener(ClickListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Fork-only release when the screen is destroyed: drops the listeners. */
    public void y() {
        errorListener = null;
        jCameraListener = null;
    }
}
