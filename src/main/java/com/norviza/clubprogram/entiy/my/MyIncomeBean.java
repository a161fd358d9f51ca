/*
 * Income breakdown as strings: a total plus separate talk, gift, voice, newer reward, luck box,
 * rank, invite, system reward and song order amounts.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MyIncomeBean {
    private String totalIncome;
    private String talkIncome;
    private String giftIncome;
    private String voiceIncome;
    private String newerTalkReward;
    private String luckBoxIncome;
    private String rankIncome;
    private String inviteIncome;
    private String systemReward;
    private String songOrderIncome;
}
