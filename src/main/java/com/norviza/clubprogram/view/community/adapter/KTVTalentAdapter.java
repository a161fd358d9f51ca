/*
 * Binds each singer to a row of item_ktv_talent: avatar, name, price per song, the song-list
 * picture and the play state of the recording. Clicks on the recording, picture, order button and
 * report label are only registered here and go to the adapter's child-click listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.SingerInfoBean;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * Singers open for song orders: avatar, name, price per song, the song-list picture and the
 * singer's recording. Voice, song list, order and report report child clicks.
 */
public class KTVTalentAdapter extends BaseQuickAdapter<SingerInfoBean, BaseViewHolder> {

    public KTVTalentAdapter() {
        super(R.layout.item_ktv_talent);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingerInfoBean item) {
        ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), item.getAvatar());
        helper.setText(R.id.tv_nickname, item.getNickname());
        // The %d format needs an integral price, e.g. 30 shows as "30钻/首".
        helper.setText(R.id.tv_price, String.format("%d钻/首", item.getSongOrderPrice()));
        // The song list is an image URL loaded into the cover view.
        ImageLoader.loadImage(helper.getView(R.id.img_cover), item.getSongList());
        // Playing shows the pause icon; the icon changes only when isPlaying is updated and the
        // row is rebound.
        helper.setImageResource(R.id.iv_voice_control, item.isPlaying() ? R.mipmap.club_icon_main_voice_suspend : R.mipmap.club_icon_main_voice_play);
        helper.addOnClickListener(R.id.layout_voice);
        helper.addOnClickListener(R.id.img_cover);
        helper.setText(R.id.tv_confirm, "点唱");
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.tv_report);
    }
}
