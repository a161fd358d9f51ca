package com.norviza.clubprogram.view.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.my.LabelData;

import java.util.List;

import xindong.beauty.app.R;

/**
 * A tag chip; a chosen tag is shown selected. Type 1 is a chip that can be toggled (the edit
 * screen), any other type only shows the tag.
 */
public class LabelUserAdapter extends BaseQuickAdapter<LabelData, BaseViewHolder> {

    private final int type;

    public LabelUserAdapter(List<LabelData> data, int type) {
        super(R.layout.item_label_user, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelData item) {
        TextView tvLabel = helper.getView(R.id.tv_label);
        tvLabel.setText(item.getName());
        tvLabel.setSelected(type == 1 && item.isChoose());
        tvLabel.setTextColor(type == 1 && item.isChoose() ? 0xFFFF4D8B : 0xFF666666);
    }
}
