package com.norviza.clubprogram.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.VoiceUserData;

import app.net.TextUtils2;
import xindong.beauty.app.R;

/**
 * Voice hosts of the call square: the price per minute, the voice introduction to play and the
 * call button. Call and play report child clicks.
 */
public class CallSquareAdapter extends BaseQuickAdapter<VoiceUserData, BaseViewHolder> {

    public CallSquareAdapter() {
        super(R.layout.item_call_square);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceUserData item) {
        helper.setText(R.id.tv_user_id, "ID:" + item.getUserId());
        helper.setText(R.id.tv_price, String.format("%s钻/分钟", item.getVoicePrice()));
        helper.setGone(R.id.layout_play_voice, !TextUtils2.isBlank(item.getVoiceIntroduce()));
        helper.setImageResource(R.id.iv_play_voice, item.isPlaying() ? R.mipmap.club_icon_main_voice_suspend : R.mipmap.club_icon_main_voice_play);
        helper.addOnClickListener(R.id.layout_call);
        helper.addOnClickListener(R.id.layout_play_voice);
    }
}
