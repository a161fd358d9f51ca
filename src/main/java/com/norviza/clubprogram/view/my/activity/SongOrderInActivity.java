/*
 * Shows the received song orders on three paged tabs. It builds one MySongOrderInFragment per
 * state and reuses SongOrderOutActivity's tab titles and pager wiring, so both screens behave
 * alike.
 */
package com.norviza.clubprogram.view.my.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.my.fragment.MySongOrderInFragment;

import app.net.TitleBar;
import xindong.beauty.app.R;

/**
 * The song orders the user received as a singer, one page per state: 1 waiting (reject or record
 * an answer), 2 accepted, 3 rejected or expired.
 */
public class SongOrderInActivity extends BaseActivity {

    /**
     * Filled in initView and then handed to setupTabPages, which sets its adapter.
     */
    private ViewPager2 vPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_in;
    }

    @Override
    protected void initView() {
        // The title is a fixed string, not a resource.
        new TitleBar(this).setTitle("收到的点歌");
        vPager = findViewById(R.id.vPager);
        TextView tvTabWait = findViewById(R.id.tv_tab_wait);
        TextView tvTabAccepted = findViewById(R.id.tv_tab_accepted);
        TextView tvTabRejected = findViewById(R.id.tv_tab_rejected);
        // Tabs, titles and fragments line up by index, so the fragment built with 1 belongs to the
        // first tab, which setupTabPages selects first.
        SongOrderOutActivity.setupTabPages(this, vPager, new TextView[]{tvTabWait, tvTabAccepted, tvTabRejected},
                SongOrderOutActivity.STATE_TITLES, new Fragment[]{new MySongOrderInFragment(1), new MySongOrderInFragment(2), new MySongOrderInFragment(3)});
    }
}
