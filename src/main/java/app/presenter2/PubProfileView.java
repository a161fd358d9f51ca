/*
 * Callbacks through which PubProfilePresenter reports each public-profile action, with separate
 * success and error pairs for each kind of action, plus loaders for profile data and balance.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.PubUserInfoBean;

import app.mvp.BaseView;

public interface PubProfileView extends BaseView {
    void onSuccess();
    void onError(String error);

    void onSendSuccess();
    void onSendError(String error);

    void onComplete();
    void onInviteError(String error);

    void onUserInfoLoaded(PubUserInfoBean data);
    void onDiamondsLoaded(String diamonds);
    void onRemarkSaved(String remark);
    void onInsufficientBalance();

    void onSkillSent(int skillId, int count);

    void onOpenInviteHandled(int type);
}
