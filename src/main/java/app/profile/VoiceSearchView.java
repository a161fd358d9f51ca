/*
 * Shows voice search users, null on failure, and reports each send by its position or a failure
 * message.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;

import java.util.List;

public interface VoiceSearchView extends BaseView {

    void showSendFailure(String message);

    void onMessageSent(int position);

    void showVoiceSearchUsers(List<VoiceSearchUserBean> data);

}
