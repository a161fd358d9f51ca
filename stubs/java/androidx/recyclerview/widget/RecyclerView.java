// Stand-in for AndroidX RecyclerView: a scrolling ViewGroup that creates and binds one ViewHolder per adapter item,
// rebinds on the adapter's notify* calls and lays the items out in rows (one per row, grid columns, or wrapping)
// as its LayoutManager says, with item decoration offsets.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    private boolean mBinding;
    private boolean mResyncPosted;
    private int mContentWidth;
    private int mContentHeight;
    private int mPendingScrollPosition = NO_POSITION;
    private float mLastTouch;
    private boolean mDragging;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Every structural notify, whatever its range, rebuilds and rebinds all items; the
            // library updates only the affected positions and animates them.
            syncHolders();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            rebind(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            syncHolders();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            syncHolders();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            syncHolders();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        syncHolders();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        // A manager already attached to another RecyclerView is simply taken over here; the
        // library throws IllegalArgumentException.
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    // The item's top (or left) goes to the start of the list at the next layout.
    public void scrollToPosition(int position) {
        // The library's LinearLayoutManager scrolls only as far as needed to bring the item into
        // view, rather than always aligning it to the start.
        mPendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollToPosition(int position) {
        // Without a LayoutManager this jumps to the item; the library logs an error and does not
        // scroll.
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
        else scrollToPosition(position);
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a holder here, so any position in range gives one; the library returns
        // null for positions with no laid-out view.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public void onScrolled(int dx, int dy) {
    }

    // Creates (or reuses, when the view type matches) one holder per item and binds them all again.
    void syncHolders() {
        // A notify during a bind is deferred to a posted resync here; the library throws
        // IllegalStateException when the data changes while the RecyclerView is computing a
        // layout.
        if (mBinding) {
            postResync();
            return;
        }
        mBinding = true;
        try {
            // Each adapter item gets its own holder and child view, on screen or not, and none are
            // recycled; the library creates and binds views only for the items it lays out.
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            mState.mItemCount = count;
            ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
            mHolders.clear();
            removeAllViews();
            for (int i = 0; i < count; i++) {
                int type = mAdapter.getItemViewType(i);
                ViewHolder h = i < old.size() ? old.get(i) : null;
                if (h != null && h.mItemViewType == type) {
                    old.set(i, null);
                } else {
                    h = mAdapter.createViewHolder(this, type);
                }
                mHolders.add(h);
                if (h.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
                }
                addView(h.itemView);
                mAdapter.bindViewHolderInternal(h, i, Collections.emptyList());
            }
            for (ViewHolder h : old) {
                if (h != null) h.mPosition = NO_POSITION;
            }
        } finally {
            mBinding = false;
        }
        requestLayout();
        invalidate();
    }

    private void rebind(int start, int count, Object payload) {
        if (mBinding || mAdapter == null || mHolders.size() != mAdapter.getItemCount()) {
            syncHolders();
            return;
        }
        int end = Math.min(start + count, mHolders.size());
        for (int i = Math.max(0, start); i < end; i++) {
            if (mHolders.get(i).mItemViewType != mAdapter.getItemViewType(i)) {
                syncHolders();
                return;
            }
        }
        List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
        mBinding = true;
        try {
            for (int i = Math.max(0, start); i < end; i++) mAdapter.bindViewHolderInternal(mHolders.get(i), i, payloads);
        } finally {
            mBinding = false;
        }
        requestLayout();
        invalidate();
    }

    // A notify* from inside a bind is applied once the bind is over.
    private void postResync() {
        if (mResyncPosted) return;
        mResyncPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                mResyncPosted = false;
                syncHolders();
            }
        });
    }

    private boolean scrollsVertically() {
        return mLayout != null && mLayout.canScrollVertically();
    }

    private boolean scrollsHorizontally() {
        return mLayout != null && mLayout.canScrollHorizontally();
    }

    private int spanSize(int position, int spanCount) {
        if (mLayout instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) mLayout).getSpanSizeLookup();
            if (lookup != null) return Math.max(1, Math.min(spanCount, lookup.getSpanSize(position)));
        }
        return 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int avail = Math.max(0, MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight());
        int availH = Math.max(0, MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom());
        // perRow > 0: that many cells a row; 0: as many as fit the width; -1: one row without end.
        int perRow = mLayout == null ? 1 : mLayout.itemsPerRow();
        int cellW = perRow > 0 ? avail / perRow : avail;
        int x = 0, y = 0, rowH = 0, used = 0, maxRight = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            View child = mHolders.get(i).itemView;
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            insets.set(0, 0, 0, 0);
            for (ItemDecoration d : mDecorations) {
                mTmpRect.set(0, 0, 0, 0);
                d.getItemOffsets(mTmpRect, child, this, mState);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            int hMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int cells = perRow > 0 ? spanSize(i, perRow) : 1;
            int childW;
            int childH;
            if (perRow >= 0) {
                int mode = perRow > 0 && wMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                childW = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(perRow > 0 ? cellW * cells : avail, mode), hMargins, lp.width);
                childH = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : lp.height == LayoutParams.MATCH_PARENT && hMode != MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, availH - vMargins), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childW = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : lp.width == LayoutParams.MATCH_PARENT && wMode != MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, avail - hMargins), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                childH = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + vMargins, lp.height);
            }
            child.measure(childW, childH);
            int slotW = perRow > 0 ? cellW * cells : child.getMeasuredWidth() + hMargins;
            int h = child.getMeasuredHeight() + vMargins;
            boolean newRow = used > 0 && (perRow > 0 ? used + cells > perRow : perRow == 0 && x + slotW > avail);
            if (newRow) {
                y += rowH;
                x = 0;
                rowH = 0;
                used = 0;
            }
            lp.mLeft = x + lp.leftMargin + insets.left;
            lp.mTop = y + lp.topMargin + insets.top;
            x += slotW;
            used += cells;
            rowH = Math.max(rowH, h);
            maxRight = Math.max(maxRight, x);
        }
        mContentWidth = maxRight + getPaddingLeft() + getPaddingRight();
        mContentHeight = y + rowH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(mContentWidth, widthSpec), resolveSize(mContentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder h : mHolders) {
            View child = h.itemView;
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.mLeft;
            int top = getPaddingTop() + lp.mTop;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int pending = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (pending >= 0 && pending < mHolders.size()) {
            View v = mHolders.get(pending).itemView;
            scrollTo(v.getLeft() - getPaddingLeft(), v.getTop() - getPaddingTop());
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
        dispatchOnScrolled(0, 0);
    }

    // Scrolling stays within the content, along the axis the LayoutManager allows.
    @Override
    public void scrollTo(int x, int y) {
        // The library's RecyclerView ignores scrollTo and only logs a warning to use
        // scrollToPosition; here it moves the content, clamped to the content size.
        x = scrollsHorizontally() ? Math.max(0, Math.min(x, mContentWidth - getWidth())) : 0;
        y = scrollsVertically() ? Math.max(0, Math.min(y, mContentHeight - getHeight())) : 0;
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if (dx == 0 && dy == 0) return;
        super.scrollTo(x, y);
        dispatchOnScrolled(dx, dy);
    }

    private void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    private float touchCoord(MotionEvent e) {
        return scrollsVertically() ? e.getY() : e.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollsVertically() && !scrollsHorizontally()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = touchCoord(e);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(touchCoord(e) - mLastTouch) > mTouchSlop) {
                    mDragging = true;
                    mLastTouch = touchCoord(e);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollsVertically() && !scrollsHorizontally()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = touchCoord(e);
                break;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (mLastTouch - touchCoord(e));
                mLastTouch = touchCoord(e);
                if (scrollsVertically()) scrollBy(0, d);
                else scrollBy(d, 0);
                break;
            // Lifting the finger ends the scroll at once, with no fling or overscroll, while the
            // library keeps scrolling with the release velocity.
            default:
                mDragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration d : mDecorations) d.onDraw(canvas, this, mState);
        super.dispatchDraw(canvas);
        for (ItemDecoration d : mDecorations) d.onDrawOver(canvas, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mDecorInsets = new Rect();
        int mLeft;
        int mTop;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            bindViewHolderInternal(holder, position, Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        final void bindViewHolderInternal(ViewHolder holder, int position, List<Object> payloads) {
            holder.mPosition = position;
            onBindViewHolder((VH) holder, position, payloads);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        /**
         * This stub never calls these two; the library calls them as holders' views attach to and
         * detach from the window.
         */
        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A second registration of the same observer is ignored here; the library throws
            // IllegalStateException, as it also does when unregistering an observer that is not
            // registered.
            if (!mObservers.contains(observer)) mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.scrollToPosition(position);
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            // Jumps straight to the target through scrollToPosition; the library animates the
            // scroll over several frames.
            if (mRecyclerView != null) mRecyclerView.scrollToPosition(smoothScroller.getTargetPosition());
        }

        // How the RecyclerView rows the items: n > 0 cells a row, 0 as many as fit, -1 a single row.
        protected int itemsPerRow() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        /**
         * Never called by this stub; the library reports dragging, settling and idle states
         * through it.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }
}
