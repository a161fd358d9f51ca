// Stand-in for youth Banner 2.x: an indicator View keeping the page count and the current page.
package com.youth.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicator extends View implements Indicator {

    protected int mCount;
    protected int mCurrentPosition;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        mCount = count;
        mCurrentPosition = currentPosition;
        requestLayout();
        invalidate();
    }

    /**
     * Empty in this stub, so the indicator ignores drags, while Banner's BaseIndicator stores the
     * scroll offset and redraws.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
