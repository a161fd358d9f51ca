// Stand-in for youth Banner 2.x: draws one dot per page, the current one highlighted.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleIndicator extends BaseIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 5 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount <= 1 ? 0 : (int) (mCount * 2 * mRadius + (mCount - 1) * mSpace);
        setMeasuredDimension(width, (int) (2 * mRadius));
    }

    /**
     * Every dot here has the same 3dp radius, and the current dot is white, while Banner's
     * CircleIndicator draws the selected dot larger and in its selected color.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 1) return;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrentPosition ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(mRadius + i * (2 * mRadius + mSpace), mRadius, mRadius, mPaint);
        }
    }
}
