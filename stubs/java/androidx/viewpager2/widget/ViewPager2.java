// Stand-in for AndroidX ViewPager2: pages from a RecyclerView.Adapter, one holder per visited page, created when
// first shown; the current page fills the pager with the others beside it off screen; setCurrentItem switches and
// calls the registered OnPageChangeCallbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * No touch handling here, so pages change only through setCurrentItem or data changes, whereas
 * ViewPager2 also lets the user swipe between them.
 */
public final class ViewPager2 extends ViewGroup {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        /**
         * This stub never calls onPageScrollStateChanged, while ViewPager2 reports dragging,
         * settling and idle as pages move.
         */
        public void onPageScrollStateChanged(int state) {
        }
    }

    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter mAdapter;
    private int mOrientation = ORIENTATION_HORIZONTAL;
    private int mCurrentItem;
    private boolean mSelectionDispatched;
    /**
     * Each visited page keeps its holder here until the adapter or its data changes, whereas
     * ViewPager2 runs on a RecyclerView that recycles the holders of pages out of view.
     */
    private final SparseArray<RecyclerView.ViewHolder> mPages = new SparseArray<>();
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataSetChanged();
        }
    };

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(final RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            for (int i = 0; i < mPages.size(); i++) mAdapter.onViewDetachedFromWindow(mPages.valueAt(i));
            mPages.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurrentItem = 0;
        mSelectionDispatched = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            showCurrentPage(-1);
            // The first page is reported selected after the pager is laid out, as ViewPager2 does.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!mSelectionDispatched && mAdapter == adapter && adapter.getItemCount() > 0) {
                        dispatchSelected(mCurrentItem);
                    }
                }
            });
        }
        requestLayout();
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored, so the switch is immediate, with no scroll animation and none of
     * the in-between onPageScrolled offsets that ViewPager2 reports during a smooth scroll.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getItemCount() - 1));
        if (item == mCurrentItem && mSelectionDispatched) return;
        int previous = mCurrentItem;
        mCurrentItem = item;
        showCurrentPage(previous);
        dispatchSelected(item);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    private void dispatchSelected(int position) {
        mSelectionDispatched = true;
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageSelected(position);
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageScrolled(position, 0f, 0);
    }

    // Creates and binds the current page if needed; the page left behind is told it went off screen.
    @SuppressWarnings("unchecked")
    private void showCurrentPage(int previous) {
        if (mAdapter.getItemCount() == 0) return;
        RecyclerView.ViewHolder holder = mPages.get(mCurrentItem);
        if (holder == null) {
            holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(mCurrentItem));
            mPages.put(mCurrentItem, holder);
            addView(holder.itemView);
            mAdapter.bindViewHolder(holder, mCurrentItem);
        }
        RecyclerView.ViewHolder old = previous >= 0 ? mPages.get(previous) : null;
        if (old != null && old != holder) mAdapter.onViewDetachedFromWindow(old);
        mAdapter.onViewAttachedToWindow(holder);
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void dataSetChanged() {
        int count = mAdapter.getItemCount();
        for (int i = mPages.size() - 1; i >= 0; i--) {
            int position = mPages.keyAt(i);
            RecyclerView.ViewHolder holder = mPages.valueAt(i);
            if (position >= count || holder.getItemViewType() != mAdapter.getItemViewType(position)) {
                mAdapter.onViewDetachedFromWindow(holder);
                removeView(holder.itemView);
                mPages.removeAt(i);
            } else {
                mAdapter.bindViewHolder(holder, position);
            }
        }
        int old = mCurrentItem;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        showCurrentPage(-1);
        if (old != mCurrentItem && count > 0) dispatchSelected(mCurrentItem);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < mPages.size(); i++) {
            View child = mPages.valueAt(i).itemView;
            int shift = mPages.keyAt(i) - mCurrentItem;
            int left = getPaddingLeft() + (mOrientation == ORIENTATION_HORIZONTAL ? shift * (r - l) : 0);
            int top = getPaddingTop() + (mOrientation == ORIENTATION_VERTICAL ? shift * (b - t) : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
