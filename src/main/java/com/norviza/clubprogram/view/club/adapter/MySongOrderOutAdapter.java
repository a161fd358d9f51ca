package com.norviza.clubprogram.view.club.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.SongOrderOutBean;

import java.util.Locale;

import app.net.ImageLoader;
import app.net.TimeUtils;
import xindong.beauty.app.R;

/**
 * A song order the user placed. Type 1 (waiting) counts down to the accept deadline on every
 * rebind; type 2 (accepted) offers the singer's recording and a gift; type 3 was rejected or
 * expired. The avatar, voice and gift views report child clicks.
 */
public class MySongOrderOutAdapter extends BaseQuickAdapter<SongOrderOutBean, BaseViewHolder> {

    private final int type;

    public MySongOrderOutAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderOutBean item) {
        ImageLoader.loadAvatar(helper.getView(R.id.img_avatar), item.getSingerAvatar());
        helper.setText(R.id.tv_nickname, item.getSingerNickname());
        helper.setText(R.id.tv_song_name, "《" + item.getSongName() + "》");
        helper.setText(R.id.tv_price, item.getSongOrderPrice() + "钻石");
        helper.setText(R.id.tv_status, statusText(type, item.getAcceptEndTime()));
        boolean hasRecording = !TextUtils.isEmpty(item.getSongRecording());
        helper.setGone(R.id.layout_voice, hasRecording);
        helper.setImageResource(R.id.iv_play, item.isPlaying() ? R.mipmap.club_icon_main_voice_suspend : R.mipmap.club_icon_main_voice_play);
        helper.setGone(R.id.tv_gift, type == 2);
        helper.addOnClickListener(R.id.img_avatar, R.id.layout_voice, R.id.tv_gift);
    }

    /** Waiting orders show the time left to accept, e.g. "剩余01:02:03"; others their state. */
    static String statusText(int type, long acceptEndTime) {
        if (type == 2) {
            return "已接单";
        }
        if (type != 1) {
            return "已拒绝";
        }
        long left = TimeUtils.remainingMillis(acceptEndTime) / 1000;
        if (left <= 0) {
            return "已过期";
        }
        return String.format(Locale.US, "剩余%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60);
    }
}
