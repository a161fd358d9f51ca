/*
 * Shows a warning screen for the minor refund flow. Its confirm button opens TeenRefundActivity
 * and closes this screen; the listener is attached in initView, and initListener and initData are
 * left empty.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.base.activity.BaseActivity;

import app.net.TitleBar;

import xindong.beauty.app.R;

public class TeenRefundWarningActivity extends BaseActivity {
    private TextView confirmTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund_warning;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("未成年人退款");

        confirmTv = findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeenRefundWarningActivity.this, TeenRefundActivity.class));
                // finish removes this screen, so Back from the refund form skips the warning.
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
