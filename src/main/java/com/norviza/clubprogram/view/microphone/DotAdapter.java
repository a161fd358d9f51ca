/*
 * Draws a row of dots, one per Integer item. The dot whose value equals selectedPosition gets the
 * "choose" drawable, and every other dot gets the "fall" drawable.
 */
package com.norviza.clubprogram.view.microphone;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import xindong.beauty.app.R;

public class DotAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public DotAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_dot,data);
    }

    public int selectedPosition=0;

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView tvDot = helper.getView(R.id.tv_dot);
        // The item is unboxed and compared by value, not by adapter position. Items 0, 1, 2 … make
        // the two the same.
        if (item==selectedPosition){
            tvDot.setBackgroundResource(R.drawable.shape_dot_choose);
        }else {
            tvDot.setBackgroundResource(R.drawable.shape_dot_fall);
        }

    }
    /**
     * A full refresh redraws every dot, so the previously chosen dot switches back as well.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }
}
