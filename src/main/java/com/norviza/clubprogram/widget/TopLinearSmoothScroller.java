package com.norviza.clubprogram.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth-scrolls so that the target item ends at the top of the list. */
public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
