package app.profile;

import com.norviza.clubprogram.entiy.login.UserData;

import app.mvp.BaseView;

/**
 * View for profile screens that report update completion, user data and messages.
 */
public interface UserProfileView extends BaseView {
    void onUpdateDone();
    void showUserData(UserData userData);
    void showNotice(String notice);
    void showErrorMessage(String message);
    void showSuccessMessage(String message);
}
