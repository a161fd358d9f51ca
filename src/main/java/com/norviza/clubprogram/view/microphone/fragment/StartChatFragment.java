/*
 * Hosts a three-page ViewPager2 of StartChatSubFragment, one page per entry of PAGE_TYPES.
 * Tappable tab headers are kept in step with the pager through selectTab. The refresh icon and a
 * sent one-click accost both reload the page on screen, which they find through currentPage. The
 * remaining-accost label is filled once in initView and again on each AccostEvent. Those events
 * arrive through an EventBus registration that is made in initView and removed in onDestroy.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.microphone.dialog.OneClickAccostsReplyDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.AccostEvent;
import app.net.PermissionHelper;
import xindong.beauty.app.R;

/**
 * The accost tab: three pages of users to greet (new, old, "new-new"), a refresh of the page on
 * screen, today's remaining accosts and the one-click accost dialog.
 */
public class StartChatFragment extends BaseFragment {
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tv_new_title)
    TextView newTitleTv;
    @BindView(R.id.tv_new_line)
    TextView newLineTv;
    @BindView(R.id.tv_old_title)
    TextView oldTitleTv;
    @BindView(R.id.tv_old_line)
    TextView oldLineTv;
    @BindView(R.id.view_new)
    LinearLayout newLayout;
    @BindView(R.id.view_old)
    LinearLayout oldLayout;
    @BindView(R.id.img_refresh)
    ImageView refreshImg;
    @BindView(R.id.tv_accost_time)
    TextView tvAccostTime;
    @BindView(R.id.view_new_new)
    LinearLayout viewNewNew;
    @BindView(R.id.tv_new_new_title)
    TextView tvNewNewTitle;
    @BindView(R.id.tv_new_new_line)
    TextView tvNewNewLine;
    @BindView(R.id.tv_one_click_accost)
    TextView tvOneClickAccost;

    /** Page i shows StartChatSubFragment of PAGE_TYPES[i]. */
    private static final int[] PAGE_TYPES = {StartChatSubFragment.TYPE_NEW, StartChatSubFragment.TYPE_OLD,
            StartChatSubFragment.TYPE_NEW_NEW};
    /**
     * Cache of created pages, indexed by position. An entry stays null until the adapter creates
     * that page or currentPage recovers a restored one, so readers must handle null.
     */
    private final StartChatSubFragment[] pages = new StartChatSubFragment[PAGE_TYPES.length];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title bar sits below the status bar.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        params.setMargins(0, PermissionHelper.getStatusBarHeight(activity), 0, 0);
        layoutTitle.setLayoutParams(params);

        newTitleTv.setText("新用户");
        oldTitleTv.setText("老用户");
        tvNewNewTitle.setText("萌新");
        tvOneClickAccost.setText("一键搭讪");
        viewpager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The adapter, not this fragment, decides when pages are created. Storing each
                // page here is what lets the refresh and one-click handlers reach it directly.
                pages[position] = new StartChatSubFragment(PAGE_TYPES[position]);
                return pages[position];
            }

            @Override
            public int getItemCount() {
                return PAGE_TYPES.length;
            }
        });
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and header taps both end here: a header tap only moves the pager, and
                // this callback repaints the tabs.
                selectTab(position);
            }
        });
        newLayout.setOnClickListener(v -> viewpager.setCurrentItem(0));
        oldLayout.setOnClickListener(v -> viewpager.setCurrentItem(1));
        viewNewNew.setOnClickListener(v -> viewpager.setCurrentItem(2));
        refreshImg.setOnClickListener(v -> {
            StartChatSubFragment page = currentPage();
            if (page != null) {
                page.reloadAccosts();
            }
        });
        tvOneClickAccost.setOnClickListener(v -> showOneClickAccost());
        // Paints the first tab before any page callback fires, so the header matches the pager's
        // starting page.
        selectTab(0);
        showAccostCount();
    }

    private void selectTab(int position) {
        TextView[] titles = {newTitleTv, oldTitleTv, tvNewNewTitle};
        TextView[] lines = {newLineTv, oldLineTv, tvNewNewLine};
        for (int i = 0; i < titles.length; i++) {
            // The selected title is opaque white with its underline shown. The others use
            // 0x99FFFFFF, which is white at 0x99 alpha (153/255, about 60%), and their underline
            // is INVISIBLE rather than GONE so the row keeps its height.
            titles[i].setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The page on screen; after a restore the pager re-adds saved pages under the tag "f" + position. */
    private StartChatSubFragment currentPage() {
        int position = viewpager.getCurrentItem();
        if (pages[position] == null) {
            // If no page with this tag has been added yet, the cache entry stays null and both
            // callers then skip the reload.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + position);
            if (fragment instanceof StartChatSubFragment) {
                pages[position] = (StartChatSubFragment) fragment;
            }
        }
        return pages[position];
    }

    private void showAccostCount() {
        UserData userData = MyApplication.getInstance().getUserData();
        // Missing user data counts as 0, and Math.max hides a negative stored count; for example,
        // -2 is shown as 0.
        int count = userData == null ? 0 : Math.max(0, userData.getTodayRemainAccostCount());
        tvAccostTime.setText(String.format("今日剩余搭讪%s次", count));
    }

    private void showOneClickAccost() {
        OneClickAccostsReplyDialogFragment dialogFragment = OneClickAccostsReplyDialogFragment.newInstance();
        dialogFragment.setAccostListener(new OneClickAccostsReplyDialogFragment.AccostListener() {
            @Override
            public void onSent() {
                // The page is looked up when the accosts are sent, not when the dialog opened, so
                // the reload reaches the page that is on screen at that moment.
                StartChatSubFragment page = currentPage();
                if (page != null) {
                    page.reloadAccosts();
                }
            }

            @Override
            public void onClosed() {
            }
        });
        dialogFragment.show(getChildFragmentManager(), "OneClickAccostsReplyDialogFragment");
    }

    @Subscribe
    public void onEvent(AccostEvent event) {
        // EventBus by default runs a subscriber on the posting thread, which may not be the main
        // thread, so the label update is moved onto the UI thread.
        activity.runOnUiThread(this::showAccostCount);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in initView; otherwise EventBus would keep this fragment
        // reachable and keep delivering events to it after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
