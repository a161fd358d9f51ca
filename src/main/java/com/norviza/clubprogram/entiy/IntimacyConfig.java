package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class IntimacyConfig implements Serializable {
    private int voiceMsgUnlockValue;
    private int imageMsgUnlockValue;
    private int videoMsgUnlockValue;
    private int becomeFriendValue;
    private int becomeCloseFriendValue;
    private int overrideMinVip;  // men with at least this VIP level skip the limits
}
