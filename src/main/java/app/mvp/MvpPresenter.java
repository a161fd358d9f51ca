/*
 * Contract for binding a view to a presenter and releasing it.
 */
package app.mvp;

import app.mvp.BaseView;

/**
 * 基类Presenter
 */
public interface MvpPresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
