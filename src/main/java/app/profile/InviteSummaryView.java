/*
 * Receives the matching invite summary items, or a message when the search fails.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

import java.util.List;

public interface InviteSummaryView extends BaseView {

    void showInviteSummary(List<InviteSummaryItemBean> entities);

    void showInviteError(String message);

}
