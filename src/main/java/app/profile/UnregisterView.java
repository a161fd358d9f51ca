/*
 * View contract for account deletion: the result of sending the code and the deletion result.
 */
package app.profile;

import app.mvp.BaseView;

/**
 * 注销账号视图接口
 */
public interface UnregisterView extends BaseView {

    void onSendCodeResult(boolean success);

    void onDeleteAccountResult(boolean success, String message);
}
