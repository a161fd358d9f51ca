package app.profile;

import app.mvp.BaseView;

/**
 * 手机绑定视图接口
 */
public interface PhoneBindView extends BaseView {

    void onSendCodeResult(boolean success);

    /**
     * message holds the server text, or null on success and after network errors.
     */
    void onBindResult(boolean success, String message);
}
