package com.norviza.clubprogram.view.my.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.MySongOrderOutFragment;

import java.util.ArrayList;
import java.util.List;

import app.net.TitleBar;
import xindong.beauty.app.R;

/**
 * The song orders the user placed, one page per state: 1 waiting for the singer, 2 accepted,
 * 3 rejected or expired.
 */
public class SongOrderOutActivity extends BaseActivity {

    /** The tab titles of the three states. */
    static final String[] STATE_TITLES = {"待接单", "已接单", "已拒绝"};

    private ViewPager2 vPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_out;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("我的点歌");
        vPager = findViewById(R.id.vPager);
        TextView tvTabWait = findViewById(R.id.tv_tab_wait);
        TextView tvTabAccepted = findViewById(R.id.tv_tab_accepted);
        TextView tvTabRejected = findViewById(R.id.tv_tab_rejected);
        setupTabPages(this, vPager, new TextView[]{tvTabWait, tvTabAccepted, tvTabRejected}, STATE_TITLES, new Fragment[]{new MySongOrderOutFragment(1), new MySongOrderOutFragment(2), new MySongOrderOutFragment(3)});
    }

    /**
     * Puts one fragment per tab into the pager, the first shown; a tap on a tab shows its page and
     * the tabs follow the page shown.
     */
    static void setupTabPages(BaseActivity activity, ViewPager2 pager, final TextView[] tabs, String[] titles, Fragment[] pages) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            final int page = i;
            fragments.add(pages[i]);
            tabs[i].setText(titles[i]);
            tabs[i].setSelected(i == 0);
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(activity);
        pagerAdapter.setFragments(fragments);
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
    }
}
