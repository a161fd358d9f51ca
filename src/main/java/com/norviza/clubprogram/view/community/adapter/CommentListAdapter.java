package com.norviza.clubprogram.view.community.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.util.List;

import app.net.ImageLoader;
import app.net.TextUtils2;
import xindong.beauty.app.R;

/**
 * The comment row shared by the dynamic and the song-order comment lists: author, body (text,
 * voice clip or photo), gift total and the lines of the replies.
 */
abstract class CommentListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /** Content type of a voice comment: the content is the clip URL with "?duration=" seconds. */
    private static final int CONTENT_VOICE = 2;

    CommentListAdapter(List<T> data) {
        super(R.layout.item_comment_detail, data);
    }

    protected void bindComment(BaseViewHolder helper, UserInfo user, boolean isAuthor, int contentType, String content,
                               String photo, int isSendGift, String receiveDiamond) {
        AvatarFrameView avatarView = helper.getView(R.id.layout_avatar);
        if (user != null) {
            avatarView.setAvatar(user.getAvatar(), user.getAvatarFrame(), user.getSex(), user.getVip());
            helper.setText(R.id.tv_nickname, user.getNickname());
        }
        helper.setGone(R.id.tv_author, isAuthor);

        boolean voice = contentType == CONTENT_VOICE;
        helper.setGone(R.id.tv_content, !voice);
        helper.setGone(R.id.layout_voice, voice);
        if (voice) {
            helper.setText(R.id.tv_duration, String.format("%s''", durationOf(content)));
            ImageView controlView = helper.getView(R.id.iv_voice_control);
            controlView.setImageResource(playIcon(user));
        } else {
            helper.setText(R.id.tv_content, content);
        }
        boolean hasPhoto = !TextUtils2.isBlank(photo) && !"null".equals(photo);
        helper.setGone(R.id.iv_comment_url, hasPhoto);
        if (hasPhoto) {
            ImageView photoView = helper.getView(R.id.iv_comment_url);
            ImageLoader.loadImage(photoView, photo);
        }

        // The gift count shows the diamonds received, or the word 送礼 before any gift.
        TextView giftView = helper.getView(R.id.tv_comment_gift);
        giftView.setText(amountOf(receiveDiamond) > 0 ? receiveDiamond : "送礼");
        giftView.setTextColor(isSendGift == 1 ? Color.parseColor("#FFCC33") : Color.parseColor("#99E6EEFF"));
        helper.addOnClickListener(R.id.layout_avatar);
        helper.addOnClickListener(R.id.layout_voice);
        helper.addOnClickListener(R.id.tv_comment_gift);
        helper.addOnClickListener(R.id.iv_comment_url);
    }

    /**
     * The reply lines under a comment. A tap on a line goes to onReplyClick, a long press to
     * onReplyLongClick, with the row's adapter position (header included); the long press also
     * with the reply's index.
     */
    protected void bindReplies(final BaseViewHolder helper, List<T> subs) {
        LinearLayout replies = helper.getView(R.id.layout_sub_comment);
        replies.removeAllViews();
        helper.setGone(R.id.layout_sub_comment, subs != null && !subs.isEmpty());
        if (subs == null) {
            return;
        }
        for (int i = 0; i < subs.size(); i++) {
            final T sub = subs.get(i);
            final int index = i;
            TextView line = replyLine(sub);
            line.setOnClickListener(v -> onReplyClick(helper.getLayoutPosition(), sub));
            line.setOnLongClickListener(v -> {
                onReplyLongClick(helper.getLayoutPosition(), index, sub);
                return true;
            });
            replies.addView(line);
        }
    }

    protected abstract TextView replyLine(T sub);

    protected abstract void onReplyClick(int position, T sub);

    protected abstract void onReplyLongClick(int position, int index, T sub);

    /** One reply line: "nickname 回复 target：content"; a voice reply reads [语音]. */
    protected TextView replyLine(UserInfo user, String targetNickname, int contentType, String content) {
        StringBuilder text = new StringBuilder(user != null ? user.getNickname() : "");
        if (!TextUtils2.isBlank(targetNickname)) {
            text.append(" 回复 ").append(targetNickname);
        }
        text.append("：").append(contentType == CONTENT_VOICE ? "[语音]" : content);
        TextView line = new TextView(mContext);
        line.setText(text);
        line.setTextColor(Color.parseColor("#99E6EEFF"));
        return line;
    }

    /** The play icon of an idle voice row, the one the screens restore after playing. */
    private static int playIcon(UserInfo user) {
        if (user == null || TextUtils2.isBlank(user.getVoiceMsgSkin())) {
            return R.mipmap.club_icon_main_voice_play;
        }
        return user.getSex() == 1 ? R.mipmap.icon_voice_status_vip_play_male : R.mipmap.icon_voice_status_vip_play_female;
    }

    static String durationOf(String url) {
        String duration = url == null ? null : Uri.parse(url).getQueryParameter("duration");
        return duration == null ? "0" : duration;
    }

    private static double amountOf(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
