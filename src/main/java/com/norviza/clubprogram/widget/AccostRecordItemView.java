/*
 * A LinearLayout that inflates widget_accost_record_item into itself and fills its two text views
 * through setData.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import xindong.beauty.app.R;

/** One row of the accost history: the text sent and when. */
public class AccostRecordItemView extends LinearLayout {

    public AccostRecordItemView(Context context) {
        this(context, null);
    }

    public AccostRecordItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views under this view, so setData can find them from
        // construction on.
        LayoutInflater.from(context).inflate(R.layout.widget_accost_record_item, this, true);
    }

    public void setData(Context context, String content, String time) {
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTime = findViewById(R.id.tv_time);
        // Both texts are replaced on every call.
        tvContent.setText(content);
        tvTime.setText(time);
    }
}
