package com.norviza.clubprogram.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

/**
 * Base dialog with a presenter, created and attached in onCreate (before the view and the init hooks)
 * and detached in onDestroy.
 */
public abstract class BaseMvpDialogFragment<P extends BasePresenter> extends BaseDialogFragment implements BaseView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
