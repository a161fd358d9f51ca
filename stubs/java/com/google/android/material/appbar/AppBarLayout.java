// Stand-in for Material Components: a vertical LinearLayout that reports its vertical offset (0 here: there is no
// CoordinatorLayout to collapse it) to its OnOffsetChangedListeners at each layout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that keeps offset listeners without duplicates and calls each one, with
 * the stored offset, after every layout pass.
 */
public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private int mOffset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) listener.onOffsetChanged(this, mOffset);
    }
}
