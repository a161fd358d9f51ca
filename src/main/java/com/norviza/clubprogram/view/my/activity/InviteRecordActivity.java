/*
 * Shows invite records as two swipeable pages, each an InviteRecordFragment created with argument
 * 1 or 2, and keeps two header tabs in step with the pager. A tab click moves the pager, and the
 * page-change callback moves the tab selection back, so the selected tab follows the current page
 * either way. The search icon opens InviteRecordSearchActivity. All wiring happens in initView,
 * which reads the bound view fields and so needs them set first.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.InviteRecordFragment;

import java.util.ArrayList;
import java.util.List;

import app.net.TitleBar;

import xindong.beauty.app.R;

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_un_auth)
    LinearLayout llUnAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.vPager)
    ViewPager2 vPager;
    @BindView(R.id.img_search)
    ImageView searchImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("邀请记录");
        // The icon is shown and made clickable only when the layout provides it.
        if (searchImg != null) {
            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener(this);
        }
        // Page order matters: index 0 holds the type-1 fragment and index 1 the type-2 fragment,
        // matching the positions used in onClick and onPageSelected.
        List<Fragment> fragments = new ArrayList<>();
        InviteRecordFragment yesterdayRecordFragment = InviteRecordFragment.newInstance(1);
        InviteRecordFragment totalRecordFragment = InviteRecordFragment.newInstance(2);
        fragments.add(yesterdayRecordFragment);
        fragments.add(totalRecordFragment);

        InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(this);
        pagerAdapter.setFragments(fragments);

        vPager.setAdapter(pagerAdapter);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        llUnAuth.setOnClickListener(this);
        llAuth.setOnClickListener(this);

        // Sets the starting tab state to match page 0, which the pager shows first.
        llUnAuth.setSelected(true);

        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: swiping to position 1 makes isUnAuth false, so llUnAuth is deselected and
                // llAuth selected.
                boolean isUnAuth = position == 0;
                llUnAuth.setSelected(isUnAuth);
                llAuth.setSelected(!isUnAuth);
            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored, since there is no default case.
        switch (v.getId()) {
            case R.id.ll_un_auth:
                vPager.setCurrentItem(0);
                break;
            case R.id.ll_auth:
                vPager.setCurrentItem(1);
                break;

            case R.id.img_search:
                startActivity(new Intent(this, InviteRecordSearchActivity.class));
                break;
        }
    }
}
