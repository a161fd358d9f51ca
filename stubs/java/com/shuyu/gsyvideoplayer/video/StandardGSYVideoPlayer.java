// Stand-in for GSYVideoPlayer: a FrameLayout player keeping its url and play state (no decoding), with the GSY hooks subclasses override
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mIsTouchWiget = true;
    protected Surface mSurface;
    protected View mStartButton;
    protected View mThumbImageView;
    protected RelativeLayout mThumbImageViewLayout;
    protected VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates getLayoutId() and finds the views the GSY layouts name "start" and "thumb". */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = findViewById(idNamed("start"));
        View thumb = findViewById(idNamed("thumb"));
        if (thumb instanceof RelativeLayout) {
            mThumbImageViewLayout = (RelativeLayout) thumb;
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
    }

    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public int getLayoutId() {
        return getResources().getIdentifier("video_layout_standard", "layout", getContext().getPackageName());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        // Here playback "starts" at once: the state goes from preparing to playing, and both
        // callbacks run before this method returns. The library prepares the media asynchronously
        // and reports onPrepared later.
        GSYVideoManager.instance().setCurrent(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * The seek flag is ignored here, while the library uses it to resume from the saved position.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setCurrent(this);
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to the normal (not playing) state, as after GSYVideoManager.releaseAllVideos(). */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Puts the cover view into the thumb layout, replacing what was there. */
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null && view != null && view.getParent() != mThumbImageViewLayout) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /** Sets the state and shows the cover only while nothing is playing. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_AUTO_COMPLETE;
        setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
    }

    public void onSurfaceUpdated(Surface surface) {
        mSurface = surface;
    }
}
