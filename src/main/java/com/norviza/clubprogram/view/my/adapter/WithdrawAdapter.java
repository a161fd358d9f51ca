/*
 * Renders each WithdrawData as one item_withdraw row: amount in yuan and in diamonds, request time
 * and a status label.
 */
package com.norviza.clubprogram.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.my.WithdrawData;

import xindong.beauty.app.R;

/**
 * One withdrawal: amount in yuan and in diamonds, its state and when it was asked for.
 */
public class WithdrawAdapter extends BaseQuickAdapter<WithdrawData, BaseViewHolder> {

    public WithdrawAdapter() {
        super(R.layout.item_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawData item) {
        // Amount gets a yuan sign prefix, e.g. 50 shows as "￥50".
        helper.setText(R.id.tv_money, "￥" + item.getMoney());
        helper.setText(R.id.tv_diamond, item.getWithdrawDiamond() + "钻石");
        helper.setText(R.id.tv_time, item.getGmtCreate());
        String status;
        // Status 1 shows success, 2 shows failure, and any other value, 0 included, shows under
        // review.
        switch (item.getStatus()) {
            case 1:
                status = "提现成功";
                break;
            case 2:
                status = "提现失败";
                break;
            default:
                status = "审核中";
                break;
        }
        helper.setText(R.id.tv_status, status);
    }
}
