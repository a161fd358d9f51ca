/*
 * Holds six String fields, with a default constructor and Lombok-generated getters and setters.
 */
package com.norviza.clubprogram.easemob.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EaseUser {
    private String userId;
    private String nickname;
    private String avatar;
    private String sex;
    private String charmLevel;
    private String vip;
}
