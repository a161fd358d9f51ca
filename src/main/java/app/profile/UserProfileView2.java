package app.profile;

import app.mvp.MvpPresenter;

/**
 * Field display callbacks; onSaveFinished signals that saving the profile has finished.
 */
public interface UserProfileView2 extends MvpPresenter<UserInfoView> {
    void showNickname(String nickname);

    void showSignature(String signature);

    void showGender(String gender);

    void showBirthday(String birthday);

    void showArea(String identifierMark);

    void showAvatar(String url);

    void showBackground(String url);

    void onSaveFinished();
}
