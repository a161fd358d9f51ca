package com.norviza.clubprogram.view.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The rank pages of IncomeRankActivity, in the order of the list given.
 */
public class IncomeRankViewPager extends CommunityViewPager {

    public IncomeRankViewPager(FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior, fragments);
    }
}
