/*
 * An activity that returns 0 as its layout id, reads only the canBack extra (default true), and
 * uses it to decide whether the back key closes the screen. Its other hooks do nothing beyond
 * calling the base class.
 */
package com.norviza.clubprogram.view.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norviza.clubprogram.base.activity.BaseActivity;

public class FaceLivenessExpActivity extends BaseActivity {
    private boolean canBack;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read in initData; onBackPressed checks it and ignores the back key when it is false.
        canBack = intent.getBooleanExtra("canBack", true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        }
    }
}
