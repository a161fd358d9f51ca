package com.norviza.clubprogram.view.my.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import xindong.beauty.app.R;

/**
 * A dynamic of the community feed or of a user's homepage. Content type 1 carries photos
 * (";"-separated in photo, the first is shown); any other content type carries a voice clip whose
 * URL is in photo (with a duration query parameter). The voice, like and gift views report child
 * clicks; the feed also shows the author (avatar, accost icon), which report child clicks too.
 */
public class MyDynamicAdapter extends BaseQuickAdapter<DynamicData, BaseViewHolder> {

    /** On a user's homepage every row is the page owner's: the author is left out unless showUser. */
    private final boolean onHomepage;
    private final boolean showUser;

    public MyDynamicAdapter(List<DynamicData> data, boolean onHomepage, boolean showUser) {
        super(R.layout.item_my_dynamic, data);
        this.onHomepage = onHomepage;
        this.showUser = showUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicData item) {
        UserInfo user = item.getUserBox();
        boolean withUser = (!onHomepage || showUser) && user != null;
        helper.setGone(R.id.layout_avatar, withUser);
        helper.setGone(R.id.iv_accost, withUser);
        if (withUser) {
            ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), user.getAvatar());
            helper.setText(R.id.tv_nickname, user.getNickname());
        }
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getContent()));
        helper.setText(R.id.tv_content, item.getContent());

        String photo = item.getPhoto();
        boolean hasMedia = !TextUtils.isEmpty(photo) && !photo.contains("null");
        boolean isPhoto = item.getType() == 1 && item.getContentType() == 1;
        boolean isVoice = item.getType() == 1 && item.getContentType() != 1;
        helper.setGone(R.id.iv_photo, isPhoto && hasMedia);
        helper.setGone(R.id.layout_voice, isVoice && hasMedia);
        if (isPhoto && hasMedia) {
            ImageLoader.load(helper.getView(R.id.iv_photo), MediaUrlBuilder.getInstance().getFullUrl(photo.split(";")[0]));
        } else if (isVoice && hasMedia) {
            String duration = Uri.parse(photo).getQueryParameter("duration");
            // The host plays the clip and animates these two views; a rebound row starts idle.
            LottieAnimationView voiceIv = helper.getView(R.id.iv_voice);
            voiceIv.cancelAnimation();
            ImageView ivVoiceControl = helper.getView(R.id.iv_voice_control);
            ivVoiceControl.setImageResource(R.mipmap.club_icon_main_voice_play);
            helper.setText(R.id.tv_voice_duration, String.format("%s''", duration == null ? "0" : duration));
        }

        TextView tvLike = helper.getView(R.id.tv_like);
        tvLike.setText(String.valueOf(item.getLikeCount()));
        tvLike.setSelected(item.getIsLike() == 1);
        helper.setText(R.id.tv_comment, String.valueOf(item.getCommentCount()));
        TextView tvGift = helper.getView(R.id.tv_gift);
        tvGift.setText(TextUtils.isEmpty(item.getReceiveDiamond()) ? "0" : item.getReceiveDiamond());
        tvGift.setSelected(item.getIsSendGift() == 1);
        helper.addOnClickListener(R.id.layout_voice, R.id.tv_like, R.id.tv_gift, R.id.layout_avatar, R.id.iv_accost);
    }
}
