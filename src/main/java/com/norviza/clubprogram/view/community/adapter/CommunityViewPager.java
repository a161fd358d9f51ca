package com.norviza.clubprogram.view.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the community tab (lists, KTV, promotion) and of the rank screen, in the order of the
 * list given.
 */
public class CommunityViewPager extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public CommunityViewPager(FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
