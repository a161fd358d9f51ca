/*
 * Fills one item_invite_record row per invited user from an InviteSummaryItemBean; the adapter
 * starts with no rows, so its data is given to it later.
 */
package com.norviza.clubprogram.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

import xindong.beauty.app.R;

/**
 * One invited user: nickname, ID, registration time and the income the invite brought.
 */
public class InviteRecordListAdapter extends BaseQuickAdapter<InviteSummaryItemBean, BaseViewHolder> {

    public InviteRecordListAdapter() {
        super(R.layout.item_invite_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteSummaryItemBean item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        // The ID gets a fixed prefix, e.g. user 1024 shows as "ID:1024".
        helper.setText(R.id.tv_user_id, "ID:" + item.getUserId());
        helper.setText(R.id.tv_time, item.getGmtCreate());
        // Income gets the diamond unit appended: 30 shows as "30钻石".
        helper.setText(R.id.tv_income, item.getIncome() + "钻石");
    }
}
