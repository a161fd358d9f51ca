package app.profile;

import app.mvp.PresenterView;

/**
 * Field display callbacks; onSaveFinished signals that saving the profile has finished.
 */
public interface UserProfileView2 extends PresenterView<UserInfoView> {
    void showNickname(String nickname);

    void showSignature(String signature);

    void showGender(String gender);

    void showBirthday(String birthday);

    void showArea(String identifierMark);

    void showAvatar(String url);

    void showBackground(String url);

    void onSaveFinished();
}
