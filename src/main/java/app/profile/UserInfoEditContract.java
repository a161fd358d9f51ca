package app.profile;

import app.mvp.MvpPresenter;

/**
 * The presenter side of the profile editor (UserInfoEditPresenter): the cover upload, one save per
 * field, and showing the cached user again.
 */
public interface UserInfoEditContract extends MvpPresenter<UserInfoView> {
    void uploadCover(String imagePath);

    void updateWeight(String weight);

    void updateNickname(String nickname);

    void updateMeasurement(String measurement);

    void updateProfession(String profession);

    void updateAge(String age);

    void updateHeight(String height);

    void showCachedUserInfo();
}
