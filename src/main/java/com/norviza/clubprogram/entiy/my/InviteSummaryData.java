/*
 * Invite totals: invited user count, total income as text, and one InviteSummaryItemBean per
 * invite.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class InviteSummaryData {
    private int inviteUserCount;
    private String inviteTotalIncome;
    private List<InviteSummaryItemBean> list;
}
