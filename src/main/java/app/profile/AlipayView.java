package app.profile;

import com.norviza.clubprogram.entiy.login.UserData;

import app.mvp.BaseView;

/**
 * View of the Alipay binding and cash-out screens: update completion, user data, the bound
 * account and messages.
 */
public interface AlipayView extends BaseView {
    void onUpdateDone();
    void showUserData(UserData userData);
    void showNotice(String notice);
    void showBoundAccount(String account);
    void onAlipayBound(String account);
}
