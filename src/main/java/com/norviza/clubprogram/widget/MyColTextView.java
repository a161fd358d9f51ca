/*
 * Wraps the expandable text widget so callers can reach its inner mTv, turn on link handling in
 * that text, and limit toggling to the expand_collapse control.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import xindong.beauty.app.R;

public class MyColTextView extends ExpandableTextView {
    public MyColTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColTextView(Context context) {
        super(context);
    }

    public TextView getTv(){
        return mTv;
    }

    /**
     * Only a click whose view id is expand_collapse reaches the superclass toggle; clicks from
     * other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expand_collapse) {
            super.onClick(v);
        }
    }

    public void enableLinkMovement() {
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
