package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import xindong.beauty.app.R;

/** The video detail screen's player: its own layout, a cover image and play/pause icons. */
public class DetailControlVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public DetailControlVideo(Context context) {
        super(context);
    }

    public DetailControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_control_video;
    }

    // Runs from the super constructor, so the field gets no initializer.
    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.thumbImage);
        // The player finds "thumb" by name too; the cover goes into it, so it hides while playing.
        mThumbImageViewLayout = findViewById(R.id.thumb);
        setThumbImageView(coverImage);
    }

    /** The cover shown while the video is not playing; callers load a frame into it. */
    public ImageView getmCoverImage() {
        return coverImage;
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        ImageView start = findViewById(R.id.start);
        if (start != null) {
            start.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? R.mipmap.club_icon_main_dynamic_video_detail_suspend
                    : R.mipmap.club_icon_main_dynamic_video_detail_play);
        }
    }
}
