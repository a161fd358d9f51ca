// Stand-in for youth Banner 2.x: a FrameLayout holding a ViewPager2 over a BannerAdapter and an optional indicator;
// page changes go to the OnPageChangeListeners, the indicator first. Auto-looping, infinite looping and the gallery
// effect are accepted and ignored (pages change through setCurrentItem).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {

    private final ViewPager2 mViewPager2;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private BA mAdapter;
    private Indicator mIndicator;
    private final RecyclerView.AdapterDataObserver mCountWatcher = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        addView(mViewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner setAdapter(BA adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mCountWatcher);
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mCountWatcher);
        mViewPager2.setAdapter(adapter);
        updateIndicator();
        return this;
    }

    /**
     * Banner's one-argument setAdapter turns infinite looping on by default, which adds loop pages
     * and shifts pager positions; here neither overload does, so pager positions equal data
     * positions.
     */
    public Banner setAdapter(BA adapter, boolean isInfiniteLoop) {
        return setAdapter(adapter);
    }

    public BA getAdapter() {
        return mAdapter;
    }

    public Banner setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
            mListeners.remove(mIndicator);
        }
        mIndicator = indicator;
        mListeners.add(0, indicator);
        View view = indicator.getIndicatorView();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(view, lp);
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            mIndicator.onPageChanged(mAdapter == null ? 0 : mAdapter.getRealCount(), mViewPager2.getCurrentItem());
        }
    }

    public Banner setCurrentItem(int position) {
        mViewPager2.setCurrentItem(position);
        return this;
    }

    public int getCurrentItem() {
        return mViewPager2.getCurrentItem();
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
        return this;
    }

    /**
     * Banner loops on its own by default, so a banner never told otherwise still turns its pages;
     * this stub never moves a page by itself.
     */
    public Banner isAutoLoop(boolean isAutoLoop) {
        return this;
    }

    public Banner setBannerGalleryEffect(int itemWidth, int pageMargin) {
        return this;
    }
}
