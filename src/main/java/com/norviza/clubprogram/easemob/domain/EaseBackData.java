/*
 * Holds seven String fields; Lombok generates a getter and setter for each.
 */
package com.norviza.clubprogram.easemob.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EaseBackData {
    private String userId;
    private String nickname;
    private String avatar;
    private String clubName;
    private String dynamicContent;
    private String withdrawMoney;
    private String createdDate;
}
