/*
 * Binds each gift template of the gift wall into an item_gift_user cell: picture, name and price
 * in diamonds, with the picture chosen by the lock flag.
 */
package com.norviza.clubprogram.view.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.my.GiftListBean;

import java.util.List;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * One cell of the gift wall: the gift picture (its shadow while still locked), name and price.
 */
public class GiftUserAdapter extends BaseQuickAdapter<GiftListBean.GiftTempListBean, BaseViewHolder> {

    public GiftUserAdapter(List<GiftListBean.GiftTempListBean> data) {
        super(R.layout.item_gift_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.GiftTempListBean item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        // isLock 1 loads logo; any other value, including 0, loads shadowLogo.
        ImageLoader.load(ivGift, item.getIsLock() == 1 ? item.getLogo() : item.getShadowLogo());
        helper.setText(R.id.tv_name, item.getName());
        // The diamond count is shown as a bare number, e.g. 520 becomes "520".
        helper.setText(R.id.tv_price, String.valueOf(item.getDiamond()));
    }
}
