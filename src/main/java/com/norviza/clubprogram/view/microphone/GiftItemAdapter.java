/*
 * Draws each gift of one page with its logo, its name and its price in diamonds. A cell is marked
 * selected when its template id equals the static GiftAdapter.selectedGiftId, which all pages
 * share.
 */
package com.norviza.clubprogram.view.microphone;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * The gifts of one page of the gift dialog; the gift whose id is GiftAdapter.selectedGiftId is
 * drawn selected.
 */
public class GiftItemAdapter extends BaseQuickAdapter<GiftTemplateData, BaseViewHolder> {

    public GiftItemAdapter(@Nullable List<GiftTemplateData> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTemplateData item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        ImageLoader.loadImage(ivGift, item.getLogo());
        helper.setText(R.id.tv_gift_name, item.getName());
        helper.setText(R.id.tv_gift_price, item.getDiamond() + "钻石");
        // The mark is set only when a row is bound. After the selection changes, a row shows the
        // new state only once it is bound again.
        helper.itemView.setSelected(item.getGiftTemplateId() == GiftAdapter.selectedGiftId);
    }
}
