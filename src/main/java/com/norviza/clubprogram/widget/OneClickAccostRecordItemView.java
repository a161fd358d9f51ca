/*
 * Builds one row for a quick-accost text: bind inflates the row layout into this LinearLayout,
 * shows the text and its success rate as a whole percent, and passes the text to an
 * OnReplyClickListener when the reply view is tapped.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norviza.clubprogram.entiy.QuickAccostContentBean;

import xindong.beauty.app.R;

public class OneClickAccostRecordItemView extends LinearLayout {

    public OneClickAccostRecordItemView(Context context) {
        this(context, null);
    }

    public OneClickAccostRecordItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneClickAccostRecordItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates another copy of the layout into this view, so call it once per instance.
     */
    public void bind(Context context, QuickAccostContentBean content, OnReplyClickListener listener) {
        LayoutInflater.from(context).inflate(R.layout.widget_one_click_accost_record_item, this, true);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvReplyRate = findViewById(R.id.tv_reply_count);
        TextView tvReply = findViewById(R.id.tv_reply);
        tvContent.setText(content.getText());
        // The rate is truncated, not rounded: 0.456 becomes 45.6 and then 45.
        tvReplyRate.setText((int) (content.getSuccessRate() * 100d) + "%回复率");
        tvReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the reply tap does nothing.
                if (listener != null) {
                    listener.onReplyClick(content.getText());
                }
            }
        });
    }

    public interface OnReplyClickListener {
        void onReplyClick(String content);
    }
}
