/*
 * Shows gifts as pages, where each item is a list of gifts shown in its own four-column grid. One
 * selected gift id is tracked across all pages. A tap in any grid stores that gift's id, passes
 * the gift to the listener and refreshes the outer adapter.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import xindong.beauty.app.R;

//礼物列表
public class GiftAdapter extends BaseQuickAdapter<List<GiftTemplateData>,BaseViewHolder> {
    private OnGiftSelectedListener listener;//这个listener用来通知外部选中礼物
    private GiftItemAdapter itemAdapter;
    /**
     * Static, so it is shared by every instance and outlives any one adapter. It stays 0 until the
     * first tap.
     */
    public static int selectedGiftId=0;

    public GiftAdapter(@Nullable List<List<GiftTemplateData>> data) {
        super(R.layout.item_gift_background,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, List<GiftTemplateData> item) {
        // A new inner adapter is created on every bind, so this field points only at the page
        // bound most recently.
        itemAdapter = new GiftItemAdapter(item);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftTemplateData data = (GiftTemplateData) adapter.getItem(position);
                selectedGiftId=data.getGiftTemplateId();
                // The listener is called without a null check, so setListener must run before the
                // first tap.
                listener.onGiftSelected(data);
                // Refreshing the outer adapter rebinds every page, which builds new inner adapters
                // for all the grids.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnGiftSelectedListener{
        void onGiftSelected(GiftTemplateData giftTemplateData);
    }

    public void setListener(OnGiftSelectedListener listener){
        this.listener = listener;
    }
}
