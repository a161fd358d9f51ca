/*
 * View contract for invite statistics: the summary data or a load failure.
 */
package app.profile;

import com.norviza.clubprogram.entiy.my.InviteSummaryData;

import app.mvp.BaseView;

/**
 * 邀请统计视图接口
 */
public interface InviteView extends BaseView {

    void showInviteSummary(InviteSummaryData data);

    void onInviteLoadFailed();
}
