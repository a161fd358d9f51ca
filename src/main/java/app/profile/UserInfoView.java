package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * Per-field display callbacks; showUserInfo delivers the whole UserInfo at once, and onLogout is
 * separate.
 */
public interface UserInfoView extends BaseView {
    void showUserInfo(UserInfo info);

    void showQueId(String queId);

    void showRemark(String remark);

    void showGender(String gender);

    void showSignature(String signature);

    void showEmail(String email);

    void showPhone(String phone);

    void showArea(String area);

    void onLogout();

    void showNickname(String nickname);

    void showHeight(String height);
}
