/*
 * One invited user; userId is an int here, unlike the string ids in most beans.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InviteSummaryItemBean {
    private int userId;
    private String nickname;
    private String gmtCreate;
    private String income;  // diamonds the invite brought
}
