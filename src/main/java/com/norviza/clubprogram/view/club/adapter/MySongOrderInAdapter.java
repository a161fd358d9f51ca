package com.norviza.clubprogram.view.club.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.SongOrderInBean;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * A song order the user received. Type 1 (waiting) counts down to the accept deadline and offers
 * reject and record; type 2 (accepted) plays the recording sent back. The avatar, voice, reject
 * and record views report child clicks.
 */
public class MySongOrderInAdapter extends BaseQuickAdapter<SongOrderInBean, BaseViewHolder> {

    private final int type;

    public MySongOrderInAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderInBean item) {
        ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), item.getAvatar());
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_song_name, "《" + item.getSongName() + "》");
        helper.setText(R.id.tv_status, MySongOrderOutAdapter.statusText(type, item.getAcceptEndTime()));
        boolean hasRecording = !TextUtils.isEmpty(item.getSongRecording());
        helper.setGone(R.id.layout_voice, hasRecording);
        helper.setImageResource(R.id.iv_play, item.isPlaying() ? R.mipmap.club_icon_main_voice_suspend : R.mipmap.club_icon_main_voice_play);
        helper.setGone(R.id.tv_cancel, type == 1);
        helper.setGone(R.id.tv_confirm, type == 1);
        helper.addOnClickListener(R.id.img_avatar, R.id.layout_voice, R.id.tv_cancel, R.id.tv_confirm);
    }
}
