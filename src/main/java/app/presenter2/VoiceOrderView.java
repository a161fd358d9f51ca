/*
 * Callbacks through which VoiceOrderPresenter delivers a loaded voice order, a user's details and
 * order completion.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import app.mvp.BaseView;

public interface VoiceOrderView extends BaseView {
    void onVoiceOrderLoaded(VoiceOrderData data);

    void onUserLoaded(UserData user, boolean isMe);

    void onComplete();
}
