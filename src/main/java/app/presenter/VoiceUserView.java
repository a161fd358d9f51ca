/*
 * Receives pages of users, the record handed back after a voice order finishes, or error messages.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.VoiceUserData;

import java.util.List;

import app.mvp.BaseView;

public interface VoiceUserView extends BaseView {
    void showVoiceUsers(List<VoiceUserData> list);

    void onVoiceFinished(VoiceUserData data);

    void showError(String message);
}
