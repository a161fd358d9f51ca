/*
 * Holds a UserInfo and an int count of remaining free uses, with Lombok accessors.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlinkBoxResultBean {
    private UserInfo girl;
    private int leftFreeHeartBlindBoxTime;
}
