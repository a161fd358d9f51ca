package com.norviza.clubprogram.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

/**
 * Base dialog with a presenter, created in onCreate (or at the latest before the subclass's
 * onViewCreated code) and detached in onDestroy.
 */
public abstract class BaseMvpDialogFragment<P extends BasePresenter> extends BaseDialogFragment implements BaseView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensurePresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ensurePresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void ensurePresenter() {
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
