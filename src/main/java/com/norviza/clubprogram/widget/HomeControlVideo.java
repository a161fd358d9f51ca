package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import xindong.beauty.app.R;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * Player widget with its own layout. setViewShowState keeps mThumbImageViewLayout from being hidden, so only the two surface
 * callbacks below hide it.
 */
public class HomeControlVideo extends StandardGSYVideoPlayer {
    ImageView coverImage;
    public HomeControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HomeControlVideo(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.home_control_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(xindong.beauty.app.R.id.thumbImage);

        if (mThumbImageViewLayout != null) {
            // mThumbImageViewLayout is forced visible only when mCurrentState is -1, 0 or 7. For any other value it keeps
            // whatever visibility the superclass gave it.
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout.setVisibility(VISIBLE);
            }
        }
    }

    public ImageView getmCoverImage() {
        return coverImage;
    }

    @Override
    protected void updateStartImage() {
        // Only an ImageView mStartButton gets icons. For mCurrentState == 2 it is hidden and given the play icon; every
        // other value gets the suspend icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = ((ImageView) mStartButton);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(GONE);
                imageView.setImageResource(R.mipmap.club_icon_main_dynamic_video_detail_play);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.club_icon_main_dynamic_video_detail_suspend);
            } else {
                imageView.setImageResource(R.mipmap.club_icon_main_dynamic_video_detail_suspend);
            }
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Here mThumbImageViewLayout is hidden only when GSYVideoType.getRenderType() is non-zero; onSurfaceUpdated(...) below hides it
        // unconditionally.
        if (GSYVideoType.getRenderType() != 0) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                // Set directly on mThumbImageViewLayout rather than through setViewShowState, which would drop any change that is
                // not VISIBLE.
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Changes to mThumbImageViewLayout reach the superclass only when they make it VISIBLE; hiding it through
        // this path is ignored.
        if (view == mThumbImageViewLayout) {
            if (visibility == View.VISIBLE) {
                super.setViewShowState(view, visibility);
            }
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    /**
     * Any value containing "widthFit" fits the cover inside the view; anything else crops to fill.
     * coverImage is assigned in init, so call this after init has run.
     */
    public void setImagescaleType(String scaleType){
        if (scaleType.contains("widthFit")){
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
