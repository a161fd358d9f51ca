package com.norviza.clubprogram.base.activity;

import android.os.Bundle;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

/**
 * Base screen with a presenter: createPresenter runs before the layout and the init hooks, so
 * they can use presenter; the view is detached in onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
