/*
 * Renders each HomeLayoutBean as a row of text buttons built in code. convert empties the row's
 * container and adds one equally weighted TextView per entry, labelled by entryName from its entry
 * type. Each button reads the listener when it is tapped, so a listener set after binding still
 * receives the entry.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;

import java.util.ArrayList;

import xindong.beauty.app.R;

/**
 * The entries of the men's home tab: one row per layout group, one button per entry, named by its
 * entry type. A tap hands the entry to the EntryClickListener.
 */
public class MaleStartEnterAdapter extends BaseQuickAdapter<HomeLayoutBean, BaseViewHolder> {

    public interface EntryClickListener {
        void onEntryClick(HomeLayoutSubBean homeLayoutSubBean);
    }

    private EntryClickListener entryClickListener;

    public MaleStartEnterAdapter() {
        super(R.layout.item_male_start_enter, new ArrayList<HomeLayoutBean>());
    }

    public void setOnEntryClickListener(EntryClickListener listener) {
        this.entryClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLayoutBean item) {
        LinearLayout layoutEntries = helper.getView(R.id.layout_entries);
        // Rows are recycled, so the old buttons are removed first; otherwise a reused row would
        // keep the previous group's entries.
        layoutEntries.removeAllViews();
        // A group with no entry list is left as an empty row.
        if (item.getEntries() == null) {
            return;
        }
        for (final HomeLayoutSubBean entry : item.getEntries()) {
            TextView entryView = new TextView(mContext);
            entryView.setGravity(Gravity.CENTER);
            entryView.setText(entryName(entry.getEntryType()));
            entryView.setOnClickListener(v -> {
                if (entryClickListener != null) {
                    entryClickListener.onEntryClick(entry);
                }
            });
            // A width of 0 with weight 1 splits the row evenly, so three entries get a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutEntries.addView(entryView, params);
        }
    }

    /**
     * Maps types 1 to 6 to their labels. Any other value gives an empty label, and that button is
     * still added and still clickable.
     */
    private static String entryName(int entryType) {
        switch (entryType) {
            case 1:
                return "文字召唤";
            case 2:
                return "语音召唤";
            case 3:
                return "小酒馆";
            case 4:
                return "声音搜索";
            case 5:
                return "心动盲盒";
            case 6:
                return "点唱";
            default:
                return "";
        }
    }
}
