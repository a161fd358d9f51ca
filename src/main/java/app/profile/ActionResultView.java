/*
 * View callback for a finished action; PhotoDeletePresenter calls onDone on success.
 */
package app.profile;

import app.mvp.BaseView;

public interface ActionResultView extends BaseView {
    void onDone();
}
