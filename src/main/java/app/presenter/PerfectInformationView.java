package app.presenter;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;

/**
 * Callbacks of the registration screen and of the certification tab. The two screens name the
 * same callbacks differently; each first-named method hands over to its twin by default, so a
 * screen overrides whichever name it uses.
 */
public interface PerfectInformationView extends BaseView {

    /** The inviter behind an invite code, or false with null when there is none. */
    default void onInviteCodeChecked(boolean isRight, SimpleUserData data) {
        onUserInfoResult(isRight, data);
    }

    default void onUserInfoResult(boolean isRight, SimpleUserData data) {
    }

    /** Answer of the invite code check (isExist 0 = unknown code). */
    default void onCheckCodeResult(CheckData data) {
        onCheckResult(data);
    }

    default void onCheckResult(CheckData data) {
    }

    /** Registration succeeded. */
    default void onLoginSuccess(UserData data) {
        onUserDataLoaded(data);
    }

    default void onUserDataLoaded(UserData data) {
    }

    /** The base face photo was accepted by the server. */
    default void onFaceUploadRequested() {
        onSubmitSuccess();
    }

    default void onSubmitSuccess() {
    }

    /** Uploading or submitting the face photo failed. */
    default void onSubmitFailed(String msg) {
        showError(msg);
    }

    /** A face upload attempt ended, whatever its result. */
    default void onFinish() {
    }
}
