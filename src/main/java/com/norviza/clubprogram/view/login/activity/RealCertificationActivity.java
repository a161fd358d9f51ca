/*
 * Offers an optional real-person photo step. Skipping returns RESULT_CANCELED. Confirming asks for
 * camera permission, opens CameraActivity for a result, and hands the captured path back to the
 * caller in the "url" extra with RESULT_OK. When permission is denied, a dialog offers to open the
 * app's settings screen.
 */
package com.norviza.clubprogram.view.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.main.activity.CameraActivity;

import app.net.DialogHelper;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TitleBar;

import xindong.beauty.app.R;

/**
 * 真人认证
 */
public class RealCertificationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_certification;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        // Clears the title bar text.
        titleBar.setTitle("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_skip, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // A cancelled result tells the caller to go on without a photo;
                // PerfectInformationActivity then registers directly.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.tv_confirm:
                PermissionHelper.requestPermissionWithRationale(this, "拍照功能需要手机的相机权限",
                        PermissionGroups.getCameraPermissions(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Request code 120 is the one onActivityResult below waits for.
                                CameraActivity.startForResult(
                                        RealCertificationActivity.this,
                                        true,
                                        120);
                            }

                            @Override
                            public void onDenied() {
                                DialogHelper.showConfirmDialog(RealCertificationActivity.this,
                                        "去申请权限",
                                        "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                                        (dialog, which) -> {
                                            // Opens the system settings for this app and closes
                                            // the dialog. On return, the user must tap confirm
                                            // again to retry.
                                            PermissionHelper.openAppSettings(RealCertificationActivity.this);
                                            dialog.dismiss();
                                        })
                                        .show();
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored and the screen stays open. A
        // RESULT_OK with null data is ignored the same way.
        if (resultCode == RESULT_OK && requestCode == 120) {
            if (data == null) {
                return;
            }

            String intent_path = data.getStringExtra("intent_path");

            Intent intent = new Intent();
            // The camera's "intent_path" extra is passed on under "url", the key
            // PerfectInformationActivity reads.
            intent.putExtra("url", intent_path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
