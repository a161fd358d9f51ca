/*
 * The user's own singer profile: review state and fail reason, singer level, song order switch and
 * price, song name, song list and recording.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MySingerInfoBean {
    private int singerStatus;  // 1 under review, 2 passed, 3 failed
    private String failReason;
    private int singerLevel;
    private int isSongOrder;
    private int songOrderPrice;
    private String songName;
    private String songList;
    private String songRecording;
}
