package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.AssetFragment;
import com.norviza.clubprogram.view.my.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

import app.net.TitleBar;
import xindong.beauty.app.R;

/**
 * Income records of a female user: page 0 the diamond details, page 1 the withdrawals. The two
 * tabs follow the page shown and move the pager when tapped.
 */
public class AssetRecordActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager2 vPager;
    private TextView tvTabAsset;
    private TextView tvTabWithdraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_record;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("收益记录");
        vPager = findViewById(R.id.vPager);
        tvTabAsset = findViewById(R.id.tv_tab_asset);
        tvTabWithdraw = findViewById(R.id.tv_tab_withdraw);
        tvTabAsset.setText("钻石明细");
        tvTabWithdraw.setText("提现记录");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AssetFragment());
        fragments.add(new WithdrawFragment());
        InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(this);
        pagerAdapter.setFragments(fragments);
        vPager.setAdapter(pagerAdapter);
        tvTabAsset.setOnClickListener(this);
        tvTabWithdraw.setOnClickListener(this);
        tvTabAsset.setSelected(true);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tvTabAsset.setSelected(position == 0);
                tvTabWithdraw.setSelected(position == 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_asset) {
            vPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_tab_withdraw) {
            vPager.setCurrentItem(1);
        }
    }
}
