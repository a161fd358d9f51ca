// Stand-in for CJT JCameraView (app fork): a FrameLayout keeping the camera settings and listeners; there is no camera, so nothing is captured
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality;
    private int duration;
    private int minDuration;
    private boolean showAuth;
    private boolean canBack = true;
    private boolean previewing;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** Fork-only setter: show the verification hint, allow going back. */
    public void D(boolean showAuth, boolean canBack) {
        this.showAuth = showAuth;
        this.canBack = canBack;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    /** Fork-only release when the screen is destroyed: stops the preview and drops the listeners. */
    public void y() {
        previewing = false;
        errorListener = null;
        jCameraListener = null;
        leftClickListener = null;
        rightClickListener = null;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
