package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * Per-field display callbacks; showUserInfo delivers the whole UserInfo at once, and onCoverSaved is
 * separate.
 */
public interface UserInfoView extends BaseView {
    void showUserInfo(UserInfo info);

    void showQueId(String queId);

    void showMeasurement(String measurement);

    void showProfession(String profession);

    void showSignature(String signature);

    void showNickname(String nickname);

    void showAge(String age);

    void showWeight(String weight);

    void onCoverSaved();

    void onSaveFailed(String msg);

    void showHeight(String height);
}
