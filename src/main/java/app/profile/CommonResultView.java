package app.profile;

import app.base.BaseView;

/**
 * View for screens that report the end of loading and an error message.
 */
public interface CommonResultView extends BaseView {
    void hideLoading();
    void showError(String msg);
}
