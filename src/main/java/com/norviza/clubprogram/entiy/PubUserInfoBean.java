package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

/**
 * A pub chat as the user sees it (GET pubs/info): the other side's pub identity, the remark given
 * to it, how many messages were exchanged and where the invitation to open identities stands.
 */
@Getter
@Setter
public class PubUserInfoBean {
    private long userId;  // the pub id of the other side
    private String nickname;
    private String avatar;
    private int sex;
    private String remark;
    private String myPubAvatar;
    private int chatCount;
    private int inviteStatus;  // 0 none, 1 sent by me, 2 received, 3 opened, 4 refused
    private long realUserId;  // the other side's user id once opened, else 0
}
