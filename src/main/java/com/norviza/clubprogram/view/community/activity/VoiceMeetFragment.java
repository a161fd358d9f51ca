/*
 * Hosts two swipeable pages in a ViewPager2, CallSquareFragment at index 0 and KTVFragment at
 * index 1, under a title bar whose two tabs select the current page and show which one is current.
 * initView builds the pages, wires the tabs and registers the fragment on EventBus, and onDestroy
 * unregisters it. A SwitchToKtvEvent, or a true "showKTV" argument at start, moves to the KTV
 * page. refreshCurrentPage scrolls whichever page is shown back to the top.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.view.community.fragment.CallSquareFragment;
import com.norviza.clubprogram.view.community.fragment.KTVFragment;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.SwitchToKtvEvent;

public class VoiceMeetFragment extends BaseFragment {
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.tv_call)
    TextView callTitleTv;
    @BindView(R.id.line_call)
    TextView callLineTv;
    @BindView(R.id.tv_ktv)
    TextView ktvTitleTv;
    @BindView(R.id.line_ktv)
    TextView ktvLineTv;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.layout_call)
    LinearLayout callLayout;
    @BindView(R.id.layout_ktv)
    LinearLayout ktvLayout;

    private CallSquareFragment callSquareFragment;
    private KTVFragment ktvFragment;
    private HomeViewPagerAdapter pagerAdapter;
    /**
     * Copied from the "showKTV" argument in initView and cleared once used.
     */
    private boolean showKtvOnStart = false;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_home;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // getArguments() must not be null here; a bundle without "showKTV" yields false.
        showKtvOnStart = getArguments().getBoolean("showKTV");
        int statusBarHeight = PermissionHelper.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        // The title bar gets a top margin equal to the status bar height so it sits below the
        // status bar, and its height comes from dimen_44.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        layoutTitle.setLayoutParams(layoutParams);

        List<Fragment> fragmentList = new ArrayList<>();
        callSquareFragment = new CallSquareFragment();
        ktvFragment = new KTVFragment();
        fragmentList.add(callSquareFragment);
        fragmentList.add(ktvFragment);
        // The list order fixes the page indices that the tab clicks, refreshCurrentPage and
        // onEvent rely on.
        pagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);

        viewpager.setAdapter(pagerAdapter);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected tab gets 22 sp white text and a visible underline, and the other
                // tab gets 16 sp text in white_transparency_fifty_color with its underline hidden.
                // Tab clicks and calls to setCurrentItem both end up here.
                if (position == 0) {
                    ktvTitleTv.setTextSize(16);
                    ktvTitleTv.setTextColor(getResources().getColor(R.color.white_transparency_fifty_color));
                    ktvLineTv.setVisibility(View.GONE);
                    callTitleTv.setTextSize(22);
                    callTitleTv.setTextColor(getResources().getColor(R.color.white));
                    callLineTv.setVisibility(View.VISIBLE);
                } else {
                    callTitleTv.setTextSize(16);
                    callTitleTv.setTextColor(getResources().getColor(R.color.white_transparency_fifty_color));
                    callLineTv.setVisibility(View.GONE);
                    ktvTitleTv.setTextSize(22);
                    ktvTitleTv.setTextColor(getResources().getColor(R.color.white));
                    ktvLineTv.setVisibility(View.VISIBLE);
                }
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        ktvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });
        if (showKtvOnStart) {
            showKtvOnStart = false;
            // The page is set after the callback is registered, so the tab styles follow this
            // first switch to page 1.
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when the fragment is registered, so a destroy before initView ran
        // leaves EventBus alone.
        if (EventBus.getDefault().isRegistered(VoiceMeetFragment.this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    public void refreshCurrentPage() {
        // Index 1 is the KTV page; every other index is treated as the call page.
        if (viewpager.getCurrentItem() == 1) {
            if (ktvFragment != null) {
                ktvFragment.scrollCurrentToTop();
            }
        } else {
            if (callSquareFragment != null) {
                callSquareFragment.scrollToTop();
            }
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(SwitchToKtvEvent event) {
        viewpager.setCurrentItem(1);
    }
}
