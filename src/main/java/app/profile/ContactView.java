/*
 * Callbacks for a contacts screen: the member list, the user an avatar frame went to, and result
 * or error messages.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.ContactMemberData;

import java.util.List;

public interface ContactView extends BaseView {

    void showContactMembers(List<ContactMemberData> data);

    void onAvatarFrameSent(String targetUserId);

    void showResultMessage(String message);

    void showActionError(String message);

}
