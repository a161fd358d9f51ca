/*
 * View contract with a hideLoading hook and a success callback carrying a message.
 */
package app.profile;

import app.mvp.BaseView;

public interface CommonResultView extends BaseView {
    void hideLoading();
    void onSubmitSuccess(String msg);
}
