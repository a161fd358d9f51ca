package com.norviza.clubprogram.view.my.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.my.fragment.AssetFragment;
import com.norviza.clubprogram.view.my.fragment.WithdrawFragment;


import app.net.TitleBar;
import xindong.beauty.app.R;

/**
 * Income records of a female user: page 0 the diamond details, page 1 the withdrawals. The two
 * tabs follow the page shown and move the pager when tapped.
 */
public class AssetRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_record;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("收益记录");
        ViewPager2 vPager = findViewById(R.id.vPager);
        TextView tvTabAsset = findViewById(R.id.tv_tab_asset);
        TextView tvTabWithdraw = findViewById(R.id.tv_tab_withdraw);
        SongOrderOutActivity.setupTabPages(this, vPager, new TextView[]{tvTabAsset, tvTabWithdraw},
                new String[]{"钻石明细", "提现记录"}, new Fragment[]{new AssetFragment(), new WithdrawFragment()});
    }
}
