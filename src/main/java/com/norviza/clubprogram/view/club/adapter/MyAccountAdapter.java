package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

import xindong.beauty.app.R;

/**
 * One diamond record: what it was for, the signed amount (income +, spending -) and its time.
 */
public class MyAccountAdapter extends BaseQuickAdapter<DiamondDetailListData, BaseViewHolder> {

    public MyAccountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondDetailListData item) {
        helper.setText(R.id.tv_title, item.getRemark());
        helper.setText(R.id.tv_time, item.getGmtCreate());
        // Type 1 is income, anything else a spending.
        helper.setText(R.id.tv_amount, (item.getType() == 1 ? "+" : "-") + item.getDiamond());
        helper.setTextColor(R.id.tv_amount, item.getType() == 1 ? 0xFFFF4D8B : 0xFF333333);
    }
}
