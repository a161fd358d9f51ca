package com.norviza.clubprogram.view.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;

import xindong.beauty.app.R;

/**
 * Landing screen for an account whose type is not a normal user (withdrawn): it cannot enter the
 * app; the only way on is to sign out and log in with another number.
 */
public class WidthDrawUserLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_width_draw_user_login;
    }

    @Override
    protected void initView() {
        TextView tip = findViewById(R.id.tv_tip);
        tip.setText("该账号已注销，无法继续使用");
        TextView backLogin = findViewById(R.id.tv_back_login);
        backLogin.setText("换个账号登录");
        backLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().logout();
                startActivity(new Intent(WidthDrawUserLoginActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
