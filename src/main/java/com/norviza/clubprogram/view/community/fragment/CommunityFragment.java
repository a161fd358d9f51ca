/*
 * Runs the community screen. A pager shows a "99" list page and a "0" list page, then a KTV page
 * only when the user's sex value is 2, then a promotion page only when version data carries a
 * non-blank promotion URL. initData must run first: it registers with EventBus, reads the showKTV
 * argument, builds the pager, shows the rank icon and starts the first-charge countdown.
 * onPageSelected restyles the header tabs and hides or restores the publish button, the notice dot
 * and the banner, with currentPage tracking the pager index. A Timer thread posts message 1 to
 * countDownHandler every second, and onDestroy cancels both and unregisters from EventBus.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.club.fragment.ActivityFragment;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.community.adapter.CommunityViewPager;
import com.norviza.clubprogram.widget.NoScrollViewPager;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.UserDynamicView;
import app.presenter.UserDynamicPresenter;

import app.dialog.VipRechargeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.net.TextUtils2;
import app.net.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.TabResetEvent;
import app.event.DynamicNoticeEvent;

/**
 * 社区页Fragment
 */
public class CommunityFragment extends BaseMvpFragment<UserDynamicPresenter> implements UserDynamicView, View.OnClickListener
{
    /**
     * Each header tab is a label plus an underline view. The selected tab gets text size 22, white
     * text and a visible line; every other tab gets size 16, the half-transparent color and a
     * hidden line.
     */
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    @BindView(R.id.line_recommend)
    TextView lineRecommend;

    @BindView(R.id.tv_new)
    TextView tvNew;

    @BindView(R.id.line_new)
    TextView lineNew;

    @BindView(R.id.tv_activity)
    TextView tvActivity;

    @BindView(R.id.line_activity)
    TextView lineActivity;

    @BindView(R.id.tv_ktv)
    TextView tvKTV;

    @BindView(R.id.line_ktv)
    TextView lineKTV;

    @BindView(R.id.iv_rank_icon)
    ImageView ivRankIcon;

    @BindView(R.id.layout_activity)
    LinearLayout layoutActivity;

    @BindView(R.id.layout_ktv)
    LinearLayout layoutKTV;

    /**
     * Page order is 0 = "99" list, 1 = "0" list, 2 = KTV when present, then the promotion page at
     * 2 or 3.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.iv_publish_dynamic)
    ImageView ivPublishDynamic;

    @BindView(R.id.iv_dynamic_notice)
    ImageView ivDynamicNotice;

    /**
     * Shown only while firstChargeShowing is true and the current page is 0 or 1.
     */
    @BindView(R.id.layout_first_charge)
    FrameLayout firstChargeLayout;

    @BindView(R.id.img_close_first_charge)
    ImageView imgCloseFirstCharge;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;

    @BindView(R.id.layout_new)
    LinearLayout layoutNew;

    @BindView(R.id.title)
    LinearLayout title;

    private CommunityViewPager pagerAdapter;
    /**
     * Holds the pages in pager order and is handed to CommunityViewPager, so the position of each
     * add() call fixes each tab's index.
     */
    private List<Fragment> fragments;
    private CommunityListFragment recommendFragment;
    private  CommunityListFragment newFragment;
    private KTVFragment ktvFragment;

    /**
     * Mirrors the pager position. The tab click listeners and onPageSelected set it, and
     * refreshCurrentPage and setupFirstChargeCountdown read it.
     */
    private int currentPage = 0;
    /**
     * Lets onPageSelected show the notice dot again when the user returns to page 0 or 1, because
     * pages 2 and 3 hide it.
     */
    boolean hasDynamicNotice = false;

    /**
     * setupViewPager opens on the "0" list at index 1 unless the KTV tab is requested at start.
     */
    private final int defaultPage = 1;
    final Timer timer = new Timer();
    /**
     * Registration time in epoch milliseconds, parsed from gmtCreate. It stays 0 when parsing
     * fails.
     */
    private long registerTime = 0;
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, so the banner window is one day after registration.
     */
    private long firstChargeDuration = 24L * 3600 * 1000;
    private final String logTag = "CommunityFragment";
    private boolean hasKtvTab = false;
    private boolean hasActivityTab = false;
    /**
     * Set from the "showKTV" argument and cleared once it has been used, so only the first pager
     * setup can open on the KTV tab.
     */
    private boolean showKtvOnStart = false;

    @Override
    protected UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * Scrolls the page currently shown back to its top. It does nothing for the promotion page and
     * for any page whose fragment is null.
     */
    public void refreshCurrentPage()
    {
        switch (currentPage)
        {
            case 0:
                // The null checks matter because onDestroy sets both list fragments to null.
                if (newFragment == null)
                    return;

                newFragment.scrollToTop();
                break;
            case 1:
                if (recommendFragment == null)
                    return;

                recommendFragment.scrollToTop();
                break;
            case 2:
                // Index 2 holds the KTV page only when hasKtvTab is true. Otherwise the promotion
                // page sits there and is not scrolled.
                if (!hasKtvTab)
                    return;

                if (ktvFragment == null)
                    return;

                ktvFragment.scrollCurrentToTop();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the page list in tab order and attaches the adapter and the styling listener. It then
     * picks the start page, so the header views must already be bound.
     */
    private void setupViewPager()
    {
        fragments = new ArrayList<>();

        newFragment = CommunityListFragment.newInstance("99", "");
        recommendFragment = CommunityListFragment.newInstance("0", "");

        fragments.add(newFragment);
        fragments.add(recommendFragment);

        // The KTV tab is added only when the user info exists and its sex value is 2. Adding it
        // here, before addActivityTab, puts it at index 2.
        if (MyApplication.getInstance().getUserInfo2() != null && MyApplication.getInstance().getUserInfo2().getSex() == 2)
        {
            hasKtvTab = true;
            // Keeps up to two pages on each side of the current one alive, so the three or four
            // pages are not rebuilt on every swipe.
            viewPager.setOffscreenPageLimit(2);
            layoutKTV.setVisibility(View.VISIBLE);

            ktvFragment = new KTVFragment();
            fragments.add(ktvFragment);
        }

        // The promotion page is appended last, so it lands at index 3 with KTV and at index 2
        // without it.
        addActivityTab();

        // With this behavior, only the page that is showing is moved to the resumed state, and the
        // other child fragments stay started.
        pagerAdapter = new CommunityViewPager(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps currentPage correct for swipes too, not just for tab clicks.
                currentPage = position;
                if (position == 1)
                {
                    tvNew.setTextSize(16);
                    tvNew.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineNew.setVisibility(View.GONE);

                    tvRecommend.setTextSize(22);
                    tvRecommend.setTextColor(activity.getResources().getColor(R.color.white));
                    lineRecommend.setVisibility(View.VISIBLE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineActivity.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.VISIBLE);
                    if (hasDynamicNotice) {
                        ivDynamicNotice.setVisibility(View.VISIBLE);
                    }

                    // firstChargeShowing brings back the banner that pages 2 and 3 hide. It stays
                    // hidden if it was closed or the countdown has ended.
                    if (firstChargeShowing)
                        firstChargeLayout.setVisibility(View.VISIBLE);
                } else if (position == 0)
                {
                    tvNew.setTextSize(22);
                    tvNew.setTextColor(activity.getResources().getColor(R.color.white));
                    lineNew.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineRecommend.setVisibility(View.GONE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineActivity.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.VISIBLE);
                    if (hasDynamicNotice) {
                        ivDynamicNotice.setVisibility(View.VISIBLE);
                    }

                    if (firstChargeShowing)
                        firstChargeLayout.setVisibility(View.VISIBLE);
                } else if (position == 2)
                {
                    // Position 2 means the KTV tab when hasKtvTab is true. Otherwise it means the
                    // promotion tab, so the highlight depends on which page was added third.
                    if (hasKtvTab)
                    {
                        tvKTV.setTextSize(22);
                        tvKTV.setTextColor(activity.getResources().getColor(R.color.white));
                        lineKTV.setVisibility(View.VISIBLE);

                        tvRecommend.setTextSize(16);
                        tvRecommend.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineRecommend.setVisibility(View.GONE);

                        firstChargeLayout.setVisibility(View.GONE);

                        tvNew.setTextSize(16);
                        tvNew.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineNew.setVisibility(View.GONE);

                        tvActivity.setTextSize(16);
                        tvActivity.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineActivity.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvActivity.setTextSize(22);
                        tvActivity.setTextColor(activity.getResources().getColor(R.color.white));
                        lineActivity.setVisibility(View.VISIBLE);

                        tvRecommend.setTextSize(16);
                        tvRecommend.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineRecommend.setVisibility(View.GONE);

                        firstChargeLayout.setVisibility(View.GONE);

                        tvNew.setTextSize(16);
                        tvNew.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineNew.setVisibility(View.GONE);

                        tvKTV.setTextSize(16);
                        tvKTV.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                        lineKTV.setVisibility(View.GONE);
                    }


                    // Publishing and the notice dot belong to the list pages only.
                    // hasDynamicNotice is left as it is, so returning to page 0 or 1 shows the dot
                    // again.
                    ivPublishDynamic.setVisibility(View.GONE);
                    ivDynamicNotice.setVisibility(View.GONE);
                }
                else if (position == 3)
                {
                    // Position 3 exists only when both the KTV and promotion pages were added, so
                    // it is always the promotion tab.
                    tvActivity.setTextSize(22);
                    tvActivity.setTextColor(activity.getResources().getColor(R.color.white));
                    lineActivity.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineRecommend.setVisibility(View.GONE);

                    firstChargeLayout.setVisibility(View.GONE);

                    tvNew.setTextSize(16);
                    tvNew.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineNew.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.GONE);
                    ivDynamicNotice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // Opening on the KTV tab needs both the argument and the tab itself. Otherwise the pager
        // opens on defaultPage.
        if (showKtvOnStart && hasKtvTab)
        {
            showKtvOnStart = false;
            viewPager.setCurrentItem(2);
        }
        else
        {
            viewPager.setCurrentItem(defaultPage);
        }
    }

    private void showRechargeDialog()
    {
        new RechargeDialogFragment()
                .show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Adds the promotion tab only when version data, its promotion config and a non-blank URL all
     * exist. Otherwise hasActivityTab stays false and layoutActivity keeps its layout visibility.
     */
    private void addActivityTab()
    {
        if (MyApplication.getInstance().getVersionData() == null)
            return;

        if (MyApplication.getInstance().getVersionData().getPromotionConfig() == null || TextUtils2.isBlank(MyApplication.getInstance().getVersionData().getPromotionConfig().getUrl()))
            return;

        hasActivityTab = true;

        // The tab label comes from the config's name, and the page loads the config's URL.
        tvActivity.setText(MyApplication.getInstance().getVersionData().getPromotionConfig().getName());
        layoutActivity.setVisibility(View.VISIBLE);

        fragments.add(ActivityFragment.newInstance(MyApplication.getInstance().getVersionData().getPromotionConfig().getUrl()));
    }

    @Subscribe
    public void onEvent(DynamicNoticeEvent event)
    {
        // The event can arrive before the views are bound, and in that case nothing changes.
        if (ivDynamicNotice == null)
            return;

        // Hides the dot and clears hasDynamicNotice so tab switches do not show it again.
        hasDynamicNotice = false;
        if (ivDynamicNotice.getVisibility() == View.VISIBLE) {
            ivDynamicNotice.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(TabResetEvent event)
    {
        // Jumps to the "0" list page, and only for users who have the KTV tab.
        if (hasKtvTab)
            viewPager.setCurrentItem(1);
    }

    @Override
    protected void initData()
    {
        super.initData();

        EventBus.getDefault().register(this);
        // getArguments() must not be null here; callers have to pass a bundle, and "showKTV"
        // defaults to false when missing.
        showKtvOnStart = getArguments().getBoolean("showKTV");
        int statusBarHeight = PermissionHelper.getStatusBarHeight(activity);
        // Sets the title bar to dimen_44 high and pushes it below the status bar with a top margin
        // equal to the status bar height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        title.setLayoutParams(layoutParams);

        // Without user data, none of the pager, click listeners, rank icon or countdown is set up.
        if (MyApplication.getInstance().getUserData() == null)
            return;
        // Only users with sex value 2 load their own dynamics. The result reaches showUserDynamics
        // and decides the notice dot.
        if (MyApplication.getInstance().getUserData().getUserInfo().getSex() == 2)
            presenter.loadUserDynamics();

        // Styles the "99" tab as selected. Once setupViewPager selects the start page, its
        // onPageSelected styling takes over.
        tvRecommend.setTextSize(16);
        tvRecommend.setTextColor(activity.getResources().getColor(R.color.white_transparency_fifty_color));
        lineRecommend.setVisibility(View.GONE);

        tvNew.setTextSize(22);
        tvNew.setTextColor(activity.getResources().getColor(R.color.white));
        lineNew.setVisibility(View.VISIBLE);

        layoutRecommend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentPage = 1;
                viewPager.setCurrentItem(1);
            }
        });

        layoutNew.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentPage = 0;
                viewPager.setCurrentItem(0);
            }
        });

        layoutActivity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The promotion tab's index moves with the KTV tab: it is 3 when KTV exists and 2
                // otherwise.
                if (hasKtvTab)
                {
                    currentPage = 3;
                    viewPager.setCurrentItem(3);
                }
                else
                {
                    currentPage = 2;
                    viewPager.setCurrentItem(2);
                }
            }
        });

        layoutKTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentPage = 2;
                viewPager.setCurrentItem(2);
            }
        });

        // The pager must be built before the countdown, which reads currentPage to decide whether
        // the banner is shown at once.
        setupViewPager();
        updateRankIcon();

        setupFirstChargeCountdown();
    }

    /**
     * Records whether the banner is allowed to show. The close button and the countdown's end or
     * cancellation set it to false.
     */
    private boolean firstChargeShowing = false;
    /**
     * Shows a first-charge banner for 24 hours after registration to users whose sex value is not
     * 2 and whose user data has showFirstPayPromo equal to 1. The remaining time is ticked down
     * once a second.
     */
    private void setupFirstChargeCountdown()
    {
        UserData userData = MyApplication.getInstance().getUserData();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();

        // Users with sex value 2 never get the banner. firstChargeShowing stays false, and
        // firstChargeLayout keeps its layout visibility.
        if (userInfo.getSex() == 2)
            return;

        if (userData.getShowFirstPayPromo() == 1)
        {
            registerTime = 0;
            // gmtCreate is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                registerTime = simpleDateFormat.parse(userInfo.getGmtCreate()).getTime();
            } catch (ParseException ex)
            {
                // registration time stays 0 when it cannot be parsed
            }

            // When parsing fails, registerTime is 0, so the elapsed time is the full epoch time
            // and far exceeds 86,400,000; the banner is then hidden.
            if (System.currentTimeMillis() - registerTime <= firstChargeDuration)
            {
                firstChargeShowing = true;
                // Page 2 hides the banner, so it is kept hidden if setup runs while that page is
                // current.
                if (currentPage == 2)
                {
                    firstChargeLayout.setVisibility(View.GONE);
                }else {
                    firstChargeLayout.setVisibility(View.VISIBLE);
                }

                // Sends the first tick right away so the countdown text shows before the timer's
                // first run.
                countDownHandler.sendEmptyMessage(1);
                // TimerTask.run executes on the Timer's own thread, so it only posts message 1 and
                // the handler updates the views.
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        countDownHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);

            } else
            {
                firstChargeShowing = false;
                firstChargeLayout.setVisibility(View.GONE);
            }
        } else
        {
            firstChargeShowing = false;
            firstChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the once-a-second tick on the thread that created the fragment. The banner stops as
     * soon as the promo flag is turned off or the 24 hours have passed.
     */
    @SuppressLint("HandlerLeak")
    private final Handler countDownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                if (MyApplication.getInstance().getUserData() != null)
                {
                    // The promo flag is checked again on every tick, so a later change to the user
                    // data hides the banner and stops the timer.
                    if (MyApplication.getInstance().getUserData().getShowFirstPayPromo() != 1)
                    {
                        firstChargeShowing = false;
                        firstChargeLayout.setVisibility(View.GONE);
                        timer.cancel();
                        return;
                    }
                }

                // Remaining milliseconds equal the window minus the time since registration. For
                // example, registering 86,000,000 ms ago leaves 400,000 ms.
                long interval = firstChargeDuration - (System.currentTimeMillis() - registerTime);
                if (interval < 0)
                {
                    firstChargeShowing = false;
                    firstChargeLayout.setVisibility(View.GONE);
                    timer.cancel();
                } else
                {
                    // For example, 3,725,000 ms gives 3725 s, so s = 5, m = 62 % 60 = 2 and h = 1,
                    // shown as "01:02:05". Hours are not wrapped, so a full window shows
                    // "24:00:00".
                    interval = interval / 1000;
                    long s = interval % 60;
                    long m = interval / 60 % 60;
                    long h = interval / 3600;

                    tvCountDown.setText(new Formatter().format("%02d:%02d:%02d", h, m, s).toString());
                }
            }
        }
    };

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Shows the income-rank icon when getIsRankOpen() is 1 and hides it otherwise. With no version
     * data, the icon keeps its layout visibility.
     */
    private void updateRankIcon()
    {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData == null)
            return;

        if (versionData.getIsRankOpen() == 1)
        {
            ivRankIcon.setVisibility(View.VISIBLE);
        }else
        {
            ivRankIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    public void onDestroy()
    {
        // The fragment stays registered from initData until here, and the check avoids
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        recommendFragment = null;
        newFragment = null;
        // Stops the timer thread and drops any tick already queued, so the handler does not touch
        // views after destroy.
        timer.cancel();
        countDownHandler.removeMessages(1);

        super.onDestroy();
    }

    /**
     * Handles the banner, its close button, the publish button and the rank icon, which
     * ButterKnife binds by view id.
     */
    @OnClick({R.id.img_close_first_charge, R.id.iv_publish_dynamic, R.id.layout_first_charge, R.id.iv_rank_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close_first_charge:
                // Clearing firstChargeShowing keeps later switches to pages 0 and 1 from showing
                // the banner again. The timer keeps updating the hidden text.
                firstChargeShowing = false;
                firstChargeLayout.setVisibility(View.GONE);

                break;

            case R.id.iv_publish_dynamic:
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                // The certification prompt takes priority. Users with sex value 1 and vip 0 then
                // get the VIP dialog instead of the publish screen.
                if(MyApplication.getInstance().shouldShowCertificationPrompt())
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");

                else if (userInfo.getSex() == 1 && userInfo.getVip() == 0)
                {
                    // The dialog's callback opens RechargeDialogFragment through
                    // showRechargeDialog.
                    new VipRechargeDialog(activity, () -> showRechargeDialog()).show();
                } else
                    PublishDynamicActivity.startForResult(this, null, 10086);
                break;
            case R.id.iv_rank_icon:
                // Opens IncomeRankActivity.
                startActivity(new Intent(activity, IncomeRankActivity.class));
                break;
            case R.id.layout_first_charge:
                // Opens the recharge dialog with the argument "0", under the same tag that
                // showRechargeDialog uses.
                RechargeDialogFragment
                        .newInstance("0")
                        .show(getChildFragmentManager(), "RechargeDialogFragment");

                break;

            default:
                break;
        }
    }

    /**
     * Shows the notice dot when the returned list is empty and hides it otherwise.
     * hasDynamicNotice follows along so that onPageSelected can restore the dot.
     */
    @Override
    public void showUserDynamics(List<DynamicData> list)
    {
        if (list.isEmpty()) {
            hasDynamicNotice = true;
            ivDynamicNotice.setVisibility(View.VISIBLE);
        } else {
            hasDynamicNotice = false;
            ivDynamicNotice.setVisibility(View.GONE);
        }
    }
}
