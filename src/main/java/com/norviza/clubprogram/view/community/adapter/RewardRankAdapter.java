/*
 * Binds each rank entry to a row of item_reward_rank, numbering rows from 1 by their position in
 * the adapter's data. Avatar, name and gift icon are registered as clickable children, and their
 * handling belongs to the adapter's child-click listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

/**
 * One rank list: place, avatar, name and value of each user. Avatar, name and the gift icon
 * report child clicks.
 */
public class RewardRankAdapter extends BaseQuickAdapter<RankItemBean, BaseViewHolder> {

    public RewardRankAdapter() {
        super(R.layout.item_reward_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankItemBean item) {
        // The place is found by searching the data list for the item, so the first entry shows 1
        // and the third 3; the search runs on every bind.
        helper.setText(R.id.tv_rank_place, String.valueOf(mData.indexOf(item) + 1));
        UserInfo user = item.getUser();
        // Avatar and name are set only when the entry carries a user.
        if (user != null) {
            AvatarFrameView avatarView = helper.getView(R.id.view_avatar);
            avatarView.setAvatar(user.getAvatar(), user.getAvatarFrame(), user.getSex(), user.getVip());
            helper.setText(R.id.tv_rank_nickname, user.getNickname());
        }
        // The value is shown exactly as the server sent it.
        helper.setText(R.id.tv_rank_value, item.getValue());
        helper.addOnClickListener(R.id.view_avatar);
        helper.addOnClickListener(R.id.tv_rank_nickname);
        helper.addOnClickListener(R.id.iv_gift_item);
    }
}
