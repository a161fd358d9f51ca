package app.login;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;

/**
 * Callbacks of the phone + SMS code login screen.
 */
public interface LoginView extends BaseView {

    /** The code was sent: the resend countdown starts. */
    void startCountdown();

    /** Sending the code failed: the send buttons are enabled again. */
    void enableResend();

    /** Answer of the code check; null when the check failed. */
    void onUserExistChecked(UserData data);

    /** The friend list (null when it could not be loaded). */
    void onFriendsLoaded(FriendListData data);
}
