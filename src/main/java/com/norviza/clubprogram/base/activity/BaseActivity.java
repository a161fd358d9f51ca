/*
 * Gives each screen its layout, view binding, toast and a loading dialog owned by this activity.
 * onDestroy hides the dialog and unbinds the views before the platform teardown.
 */
package com.norviza.clubprogram.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norviza.clubprogram.base.LoadingHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: onCreate sets the layout from getLayoutId (none when it is 0), binds the
 * ButterKnife fields, then runs initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private final LoadingHelper loading = new LoadingHelper();

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binding runs after setContentView so the bound views exist; with layout id 0 the
        // subclass must set its content itself.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public void showToast(String msg) {
        LoadingHelper.toast(this, msg);
    }

    public void showLoading(String msg) {
        loading.show(this, msg);
    }

    public void hideLoading() {
        loading.hide();
    }

    @Override
    protected void onDestroy() {
        // Hiding before super.onDestroy keeps the dialog from outliving its activity window.
        loading.hide();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
