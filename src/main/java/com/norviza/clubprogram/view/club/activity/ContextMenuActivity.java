package com.norviza.clubprogram.view.club.activity;

import com.norviza.clubprogram.base.activity.BaseActivity;

import xindong.beauty.app.R;

/**
 * The long-press menu of a notification: "删除" answers result code 2 (delete it), "取消" closes.
 */
public class ContextMenuActivity extends BaseActivity {

    public static final int RESULT_DELETE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_context_menu;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            setResult(RESULT_DELETE);
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }
}
