package app.profile;

import app.mvp.MvpPresenter;

/**
 * The presenter side of the profile editor (UserInfoEditPresenter): the cover upload, one save per
 * field, and showing the cached user again.
 */
public interface UserInfoEditContract extends MvpPresenter<UserInfoView> {
    void showNickname(String nickname);

    void showSignature(String signature);

    void showGender(String gender);

    void showBirthday(String birthday);

    void showArea(String identifierMark);

    void showAvatar(String url);

    void showBackground(String url);

    void onSaveFinished();
}
