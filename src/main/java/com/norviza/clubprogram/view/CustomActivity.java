package com.norviza.clubprogram.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import xindong.beauty.app.R;

/**
 * The update library's own screen (UpdateConfig.setCustomActivityClass): tells that a new version
 * exists. Nothing is downloaded here; "知道了" closes it.
 */
public class CustomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_update);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle.setText("发现新版本");
        tvContent.setText("新版本已发布，请前往应用商店更新。");
        tvConfirm.setText("知道了");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
