/*
 * Shows the cancellation notice. Its confirm button opens UnregisterActivity and finishes this
 * screen, so Back from the cancellation form does not return here; the listener is set in
 * initView, and initListener and initData are empty.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.base.activity.BaseActivity;

import app.net.TitleBar;

import xindong.beauty.app.R;

public class UnregisterWarningActivity extends BaseActivity {
    private TextView confirmTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_warning;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("注销声明");

        confirmTv = findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnregisterWarningActivity.this, UnregisterActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }
}
