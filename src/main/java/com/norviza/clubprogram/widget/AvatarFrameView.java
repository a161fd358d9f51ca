/*
 * Stacks a round avatar image and a frame image of the same size in a FrameLayout, the avatar
 * drawn first and inset so the frame covers its edge. Every public setter ends in setAvatar or
 * setAvatarResource, which set the avatar picture and then call showFrame; showFrame decides
 * whether the frame image shows a loaded frame, a VIP ring or nothing.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import xindong.beauty.app.R;

/** A round avatar with an optional decoration frame over it; without a frame a VIP gets the VIP ring of its sex. */
public class AvatarFrameView extends FrameLayout {

    private final RoundImageView avatarImage;
    private final ImageView frameImage;

    public AvatarFrameView(Context context) {
        this(context, null);
    }

    public AvatarFrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The avatar sits inside the frame, which is drawn over it at full size.
        int inset = (int) (6 * getResources().getDisplayMetrics().density);
        avatarImage = new RoundImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        avatarParams.setMargins(inset, inset, inset, inset);
        addView(avatarImage, avatarParams);
        frameImage = new ImageView(context);
        // Hidden until showFrame picks something to draw.
        frameImage.setVisibility(View.GONE);
        addView(frameImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAvatar(String avatar, String frame, int sex, int vip) {
        // Glide tied to this view loads the URL, showing the launcher icon until it arrives.
        Glide.with(this).load(avatar).placeholder(R.mipmap.icon_launcher).into(avatarImage);
        showFrame(frame, sex, vip);
    }

    public void setAvatarResource(int avatarRes, String frame, int sex, int vip) {
        // No loading step: the resource is shown at once.
        avatarImage.setImageResource(avatarRes);
        showFrame(frame, sex, vip);
    }

    // The same two calls under the names other callers use.
    public void showAvatar(String avatar, String frame, int sex, int vip) {
        setAvatar(avatar, frame, sex, vip);
    }

    public void showAvatarResource(int avatarRes, String frame, int sex, int vip) {
        setAvatarResource(avatarRes, frame, sex, vip);
    }

    public void setAvatarInfo(String avatar, String frame, int sex, int vip) {
        setAvatar(avatar, frame, sex, vip);
    }

    public void setPreview(String avatar, String frame, int sex, int vip) {
        setAvatar(avatar, frame, sex, vip);
    }

    public void setData(String avatar, String frame, int sex, int vip) {
        setAvatar(avatar, frame, sex, vip);
    }

    private void showFrame(String frame, int sex, int vip) {
        // A non-empty frame URL wins; otherwise vip 1 gets the ring for sex 1 or the other ring
        // for any other sex value; else the frame is hidden, so a reused view loses an earlier
        // frame.
        if (!TextUtils.isEmpty(frame)) {
            frameImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(frame).into(frameImage);
        } else if (vip == 1) {
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setImageResource(sex == 1 ? R.mipmap.club_icon_avatar_vip_male : R.mipmap.club_icon_avatar_vip_female);
        } else {
            frameImage.setVisibility(View.GONE);
        }
    }
}
