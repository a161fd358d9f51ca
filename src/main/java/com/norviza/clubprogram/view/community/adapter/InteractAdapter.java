package com.norviza.clubprogram.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.RemarkData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.AvatarFrameView;

import app.net.TextUtils2;
import xindong.beauty.app.R;

/**
 * Interaction notices: who did what to one of my dynamics or song orders, with the comment text or
 * voice clip it carried. Avatar, voice clip and reply report child clicks.
 */
public class InteractAdapter extends BaseQuickAdapter<InteractData, BaseViewHolder> {

    private final Gson gson = new Gson();

    public InteractAdapter() {
        super(R.layout.item_interact);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractData item) {
        UserInfo user = item.getUserBox();
        AvatarFrameView avatarView = helper.getView(R.id.layout_avatar);
        if (user != null) {
            avatarView.setAvatar(user.getAvatar(), user.getAvatarFrame(), user.getSex(), user.getVip());
            helper.setText(R.id.tv_nickname, user.getNickname());
        }
        helper.setText(R.id.tv_action, actionText(item.getType()));

        // The remark carries the comment: its text, a clip URL with "?duration=", or "null" (a like).
        RemarkData remark = TextUtils2.isBlank(item.getRemark()) ? null : gson.fromJson(item.getRemark(), RemarkData.class);
        String content = remark == null ? null : remark.getCommentContent();
        boolean hasContent = !TextUtils2.isBlank(content) && !"null".equals(content);
        boolean voice = hasContent && content.contains("?duration=");
        helper.setGone(R.id.tv_content, hasContent && !voice);
        helper.setGone(R.id.layout_voice, voice);
        if (voice) {
            helper.setText(R.id.tv_duration, String.format("%s''", CommentListAdapter.durationOf(content)));
            helper.setImageResource(R.id.iv_voice_control, R.mipmap.club_icon_main_voice_play);
        } else if (hasContent) {
            helper.setText(R.id.tv_content, content);
        }
        helper.addOnClickListener(R.id.layout_avatar);
        helper.addOnClickListener(R.id.layout_voice);
        helper.addOnClickListener(R.id.tv_reply);
    }

    /** Types 10 to 12 are about song orders, the others about dynamics. */
    private static String actionText(int type) {
        switch (type) {
            case 1:
                return "赞了你的动态";
            case 2:
                return "给你的动态送了礼物";
            case 3:
                return "评论了你的动态";
            case 4:
                return "回复了你的评论";
            case 10:
                return "评论了你的点唱";
            case 11:
                return "回复了你的点唱评论";
            case 12:
                return "给你的点唱送了礼物";
            default:
                return "与你互动了";
        }
    }
}
