/*
 * A club member: identity, avatar and frame, sex, charm and VIP levels, role type and intimacy.
 * Two convenience constructors fill most fields, and neither sets type.
 */
package com.norviza.clubprogram.entiy.club;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MemberData {
    private String userId;
    private String nickname;
    private String avatar;
    private String avatarFrame;
    private int sex;
    private int charmLevel;
    private int vip;
    private int type;  // 1 admin, 2 owner
    private int intimacy;

    public MemberData() {
    }

    /**
     * Delegates the six shared fields to the shorter constructor, then sets intimacy; type and
     * avatarFrame keep their defaults, 0 and null.
     */
    public MemberData(String userId, String nickname, String avatar, int sex, int charmLevel, int vip, int intimacy) {
        this(userId, nickname, avatar, sex, charmLevel, vip);
        this.intimacy = intimacy;
    }

    /**
     * Leaves type and intimacy at 0 and avatarFrame at null.
     */
    public MemberData(String userId, String nickname, String avatar, int sex, int charmLevel, int vip) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.charmLevel = charmLevel;
        this.vip = vip;
    }
}
