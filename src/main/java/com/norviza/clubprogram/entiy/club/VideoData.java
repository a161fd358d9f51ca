/*
 * A video item: user, club and starter ids, type, bought, hot and liked flags as ints, like count,
 * and red diamond text.
 */
package com.norviza.clubprogram.entiy.club;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VideoData {
    private String userId;
    private String clubId;
    private String starterId;
    private int type;
    private int isBuy;
    private int isHot;
    private int isLike;
    private int likeCount;
    private String redDiamond;
}
