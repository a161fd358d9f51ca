/*
 * Shows four income rankings (voice, gift, chat and week star) as pages of a NoScrollViewPager,
 * and builds each page as an IncomeRankFragment with its own rank type code. A header row has four
 * tabs, each made of a text label, an underline and a clickable container; tapping a tab moves the
 * pager, and the page-change listener then restyles all four tabs for the selected page. initView
 * places the title bar below the status bar, builds the pages and opens the week star page when
 * the starting intent carries showWeekRank=true. The back icon finishes the activity.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.PermissionHelper;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.community.adapter.IncomeRankViewPager;
import com.norviza.clubprogram.view.community.fragment.IncomeRankFragment;
import com.norviza.clubprogram.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

public class IncomeRankActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.line_voice)
    TextView lineVoice;
    @BindView(R.id.layout_voice_rank)
    LinearLayout layoutVoiceRank;

    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.line_gift)
    TextView lineGift;
    @BindView(R.id.layout_gift_rank)
    LinearLayout layoutGiftRank;

    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.line_chat)
    TextView lineChat;
    @BindView(R.id.layout_chat_rank)
    LinearLayout layoutChatRank;

    @BindView(R.id.tv_week_star)
    TextView tvWeekStar;
    @BindView(R.id.line_week_star)
    TextView lineWeekStar;
    @BindView(R.id.layout_week_star)
    LinearLayout layoutWeekStarRank;
    @BindView(xindong.beauty.app.R.id.title)
    LinearLayout title;

    /**
     * These type codes go to IncomeRankFragment.newInstance and do not match page indexes, because
     * the pages run voice 1, gift 3, chat 2, week star 4.
     */
    public static int voiceRankType = 1;
    public static int chatRankType = 2;
    public static int giftRankType = 3;
    public static int weekStarRankType = 4;

    private IncomeRankFragment voiceFragment,giftFragment,chatFragment,weekStarFragment;

    /**
     * The list order fixes page indexes 0 to 3, and both the tab clicks and onPageSelected rely on
     * that order.
     */
    private List<IncomeRankFragment> fragments;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_rank;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        PermissionHelper.setStatusBarMode(this,true);
        int statusBarHeight = PermissionHelper.getStatusBarHeight(IncomeRankActivity.this);
        // The title keeps the dimen_44 height and gains a top margin equal to the status bar
        // height, so it starts below the status bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        lp.setMargins(0,statusBarHeight,0,0);
        title.setLayoutParams(lp);
        initFragments();

        // This runs after initFragments, so the listener is already registered and selecting page
        // 3 also restyles the tabs. Without the extra, the pager stays on page 0 with the layout's
        // initial tab styles.
        boolean showWeekRank = getIntent().getBooleanExtra("showWeekRank",false);
        if(showWeekRank){
            viewPager.setCurrentItem(3);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        voiceFragment = IncomeRankFragment.newInstance(voiceRankType);
        giftFragment = IncomeRankFragment.newInstance(giftRankType);
        chatFragment = IncomeRankFragment.newInstance(chatRankType);
        weekStarFragment = IncomeRankFragment.newInstance(weekStarRankType);

        fragments.add(voiceFragment);
        fragments.add(giftFragment);
        fragments.add(chatFragment);
        fragments.add(weekStarFragment);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment; the
        // other fragments stay at most started.
        IncomeRankViewPager adapter = new IncomeRankViewPager(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets size 20 and the rest get 14, and the final else covers
                // page 2, chat. For example, selecting position 1 enlarges and underlines the gift
                // tab.
                if(position == 1){
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,20);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                }else if(position == 0){
                    updateTabStyle(tvVoice,lineVoice,20);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                }else if(position == 3){
                    updateTabStyle(tvWeekStar,lineWeekStar,20);
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,14);
                }else{
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,20);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a tab container only moves the pager; the styling follows from onPageSelected.
        layoutVoiceRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        layoutGiftRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        layoutChatRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        layoutWeekStarRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });
    }

    /**
     * Size 20 also marks the selected state: it picks white text and a visible underline. Any
     * other size gets white_transparency_fifty_color and hides the underline with GONE.
     */
    private void updateTabStyle(TextView tab, TextView underline, int textSize) {
        tab.setTextSize(textSize);
        tab.setTextColor(getResources().getColor(textSize==20?R.color.white:R.color.white_transparency_fifty_color));
        underline.setVisibility(textSize==20?View.VISIBLE:View.GONE);
    }

    /**
     * Left empty because the tab and page listeners are attached in initFragments.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Bound to iv_back through the generated binding, which calls this no-argument handler.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
