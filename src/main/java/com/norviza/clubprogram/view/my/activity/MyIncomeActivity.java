/*
 * Income screen with two MyIncomeFragment pages, created with arguments 1 and 2, in a horizontal
 * ViewPager2. Two tab layouts, llUnAuth and llAuth, stay in step with the pager in both
 * directions. A tap on a tab sets the pager page in onClick, and the page-change callback sets
 * which tab is marked selected. initData and initListener are left empty; all setup happens in
 * initView.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.MyIncomeFragment;

import java.util.ArrayList;
import java.util.List;

import app.net.TitleBar;

import xindong.beauty.app.R;

public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vPager)
    ViewPager2 vPager;
    @BindView(R.id.ll_un_auth)
    LinearLayout llUnAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("我的收入");
        List<Fragment> fragments = new ArrayList<>();
        MyIncomeFragment todayIncomeFragment = MyIncomeFragment.newInstance(1);
        MyIncomeFragment totalIncomeFragment = MyIncomeFragment.newInstance(2);
        fragments.add(todayIncomeFragment);
        fragments.add(totalIncomeFragment);
        // The page adapter gets the fragment list before it is attached to the pager, so both
        // pages exist on the first layout.
        InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(this);
        pagerAdapter.setFragments(fragments);
        vPager.setAdapter(pagerAdapter);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        llUnAuth.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        // The first tab is marked selected at start to match page 0.
        llUnAuth.setSelected(true);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 selects llUnAuth; any other page selects llAuth.
                boolean isUnAuth = position == 0;
                llUnAuth.setSelected(isUnAuth);
                llAuth.setSelected(!isUnAuth);
            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_un_auth) {
            vPager.setCurrentItem(0);
        } else if (id == R.id.ll_auth) {
            vPager.setCurrentItem(1);
        }
    }
}
