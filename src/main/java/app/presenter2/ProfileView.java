/*
 * Callbacks through which ProfilePresenter reports action, messaging, balance, profile and remark
 * results to a profile screen.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.login.UserData;

import app.mvp.BaseView;

public interface ProfileView extends BaseView {
    void onActionSuccess();
    void onMessageSent(String skillTemplateId, int type);
    void onDiamondsLoaded(String diamonds);
    void onProfileLoaded(UserData data);
    void onIntimacyLoaded(int intimacy);
    void onRemarkSaved(String remark);
    void onInsufficientBalance();
    void onComplete();
}
