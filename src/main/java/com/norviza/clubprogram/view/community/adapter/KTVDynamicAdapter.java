/*
 * Binds each song-order entry to a row of item_ktv_dynamic: singer avatar and name, price per
 * song, play state and received gifts. The adapter only sets text, icons and colours and registers
 * the clickable children; what a tap does is left to the adapter's child-click listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

/**
 * Song-order plaza: songs a singer has sung for an order, with the recording, the singer's price
 * and the gifts the song received. Avatar, order, gift and voice report child clicks.
 */
public class KTVDynamicAdapter extends BaseQuickAdapter<SongDynamicBean, BaseViewHolder> {

    public KTVDynamicAdapter() {
        super(R.layout.item_ktv_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongDynamicBean item) {
        AvatarFrameView avatarView = helper.getView(R.id.view_avatar);
        // No avatar frame is passed, so the frame part of the view gets null.
        avatarView.setAvatar(item.getAvatar(), null, item.getSex(), item.getVip());
        helper.setText(R.id.tv_nickname, item.getNickname());
        // The %d format needs an integral price; for example 20 is shown as "20钻/首".
        helper.setText(R.id.tv_price, String.format("%d钻/首", item.getSongOrderPrice()));
        // The icon follows the item's isPlaying flag, so it changes only after the flag is updated
        // and the row is bound again.
        helper.setImageResource(R.id.iv_voice_control, item.isPlaying() ? R.mipmap.club_icon_main_voice_suspend : R.mipmap.club_icon_main_voice_play);

        TextView giftView = helper.getView(R.id.tv_gift);
        // Only null or the exact string "0" counts as no gift, e.g. "0" shows 送礼 and "15" shows
        // 15.
        boolean gifted = item.getReceiveDiamond() != null && !"0".equals(item.getReceiveDiamond());
        giftView.setText(gifted ? item.getReceiveDiamond() : "送礼");
        // Gold when isSendGift is 1, otherwise the dim grey used for the idle gift label.
        giftView.setTextColor(item.getIsSendGift() == 1 ? Color.parseColor("#FFCC33") : Color.parseColor("#99E6EEFF"));
        helper.addOnClickListener(R.id.view_avatar);
        helper.setText(R.id.tv_pub, "点唱");
        helper.addOnClickListener(R.id.tv_pub);
        helper.addOnClickListener(R.id.tv_gift);
        helper.addOnClickListener(R.id.layout_voice);
    }
}
