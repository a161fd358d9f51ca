// Stand-in for Google Flexbox: a RecyclerView layout manager that puts the items in rows, wrapping at the width.
package com.google.android.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private final int mFlexDirection;
    private final int mFlexWrap;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        mFlexDirection = flexDirection;
        mFlexWrap = flexWrap;
    }

    @Override
    public boolean canScrollVertically() {
        return mFlexDirection == FlexDirection.ROW || mFlexDirection == FlexDirection.ROW_REVERSE;
    }

    @Override
    protected int itemsPerRow() {
        return mFlexWrap == FlexWrap.NOWRAP ? -1 : 0;
    }
}
