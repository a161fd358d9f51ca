/*
 * View contract for the apply screen: a success signal or an error text.
 */
package app.profile;

import app.mvp.BaseView;

/**
 * 申请视图接口
 */
public interface ApplyView extends BaseView {

    void onApplySuccess();

    void showError(String message);
}
