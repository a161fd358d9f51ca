/*
 * Holds a user's four text fields and two int flags, with Lombok-generated accessors.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccostsUserData {
    private String userId;
    private String nickname;
    private String avatar;
    private String ipLocationName;
    private int vip;
    private int hasAccost;
}
