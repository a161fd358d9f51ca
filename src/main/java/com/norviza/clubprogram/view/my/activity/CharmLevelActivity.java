/*
 * Shows the current user's nickname and charm level, plus a progress bar toward the next level.
 * initView reads UserInfo from MyApplication, and initData fills the views from it.
 */
package com.norviza.clubprogram.view.my.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;

import app.net.PermissionHelper;
import app.net.TitleBar;

import xindong.beauty.app.R;

public class CharmLevelActivity extends BaseActivity {

    @BindView(R.id.tv_nickname           )
    TextView          tvNickname;
    @BindView(R.id.tv_charm_level        )
    TextView          tvCharmLevel;
    @BindView(R.id.tv_next_level_remain  )
    TextView          tvNextLevelRemain;
    @BindView(R.id.progress_bar_crowd_fund)
    ProgressBar       progressBarCrowdFund;

    private UserInfo                userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charm_level;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("魅力值");

        // initData uses this value, so initView must run before it.
        userInfo = MyApplication.getInstance().getUserInfo2();
    }

    @Override
    protected void initData() {
        tvNickname.setText(userInfo.getNickname  ());
        tvCharmLevel.setText(String.format("魅力%d", PermissionHelper.getCharmLevel(userInfo.getCharmValue())));
        int charmValue = userInfo.getCharmValue();
        // The progress is the charm gathered within the current level (100 per level). For 1234:
        // 1234 % 100 = 34, 34 / 10 = 3, then 3 * 10 + 4 = 34. The bar shows 34 of 100 and the
        // remaining amount is 100 - 34 = 66.
        int level = charmValue % 100 / 10;
        level = level * 10 + charmValue % 10;
        String detail = "距离下一级还需" + (100 - level) + "魅力";
        progressBarCrowdFund.setMax  (100);
        progressBarCrowdFund.setProgress(level);
        tvNextLevelRemain.setText(detail);
    }

    @Override
    protected void initListener() {

    }
}
