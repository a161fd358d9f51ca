// Stand-in for AndroidX ViewPager: a container that asks its PagerAdapter for the current page and its neighbours
// (within the offscreen limit), lays the current one over its whole area with the others beside it off screen,
// and tells its listeners when setCurrentItem changes the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes page only through setCurrentItem and handles no touches, unlike the real ViewPager,
 * which also pages on horizontal drags and flings.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored, so the page switches at once, while the real pager animates the
     * move when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) return;
        mCurItem = item;
        populate();
        requestLayout();
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        // Listeners get a single onPageScrolled with offset 0 and never onPageScrollStateChanged,
        // unlike the real pager, which reports scroll progress and state while it moves.
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(item, 0f, 0);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        if (mAdapter != null) populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    // Makes sure the current page and its neighbours exist, then marks the current one as primary.
    private void populate() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        int from = Math.max(0, mCurItem - mOffscreenPageLimit);
        int to = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        // Pages are only ever added here, so ones that fall outside the offscreen limit stay
        // alive, whereas the real pager destroys them through destroyItem.
        for (int pos = from; pos <= to; pos++) {
            if (infoForPosition(pos) == null) mItems.add(new ItemInfo(mAdapter.instantiateItem(this, pos), pos));
        }
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
    }

    // Pages whose position the adapter reports as NONE are destroyed; the others move to their new position.
    private void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCur = mCurItem;
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else if (newPos != ii.position) {
                if (ii.position == mCurItem) newCur = newPos;
                ii.position = newPos;
            }
        }
        mAdapter.finishUpdate(this);
        int old = mCurItem;
        mCurItem = Math.max(0, Math.min(newCur, count - 1));
        if (count > 0) populate();
        requestLayout();
        if (old != mCurItem) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(mCurItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            int offset = ii == null ? 0 : (ii.position - mCurItem) * width;
            int left = getPaddingLeft() + offset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
