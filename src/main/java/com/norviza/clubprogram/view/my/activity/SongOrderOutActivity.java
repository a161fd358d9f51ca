package com.norviza.clubprogram.view.my.activity;

import android.view.View;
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
public class SongOrderOutActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager2 vPager;
    private TextView[] tabs;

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
        tabs = new TextView[]{tvTabWait, tvTabAccepted, tvTabRejected};
        setupStatePages(this, vPager, tabs, new Fragment[]{new MySongOrderOutFragment(1), new MySongOrderOutFragment(2), new MySongOrderOutFragment(3)});
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                vPager.setCurrentItem(i);
            }
        }
    }

    /** Puts one fragment per state tab into the pager; the tabs follow the page shown. */
    static void setupStatePages(BaseActivity activity, ViewPager2 pager, final TextView[] tabs, Fragment[] pages) {
        String[] titles = {"待接单", "已接单", "已拒绝"};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            fragments.add(pages[i]);
            tabs[i].setText(titles[i]);
            tabs[i].setSelected(i == 0);
            tabs[i].setOnClickListener((View.OnClickListener) activity);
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
