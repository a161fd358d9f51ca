/*
 * Extra user state: singer status, song order flag, and a level-up card status with its expiry as
 * a long.
 */
package com.norviza.clubprogram.entiy.login;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserExtInfo {
    private int singerStatus;
    private int isSongOrder;
    private int levelUpCardStatus;
    private long levelUpCardExpiredAt;
}
