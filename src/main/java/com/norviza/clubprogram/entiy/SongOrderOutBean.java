/*
 * A song order seen from the singer's side: order id, singer id, nickname and avatar, song name,
 * price, acceptEndTime and recording, plus a UI playing flag.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SongOrderOutBean {
    private long songOrderId;
    private long singerUserId;
    private String singerNickname;
    private String singerAvatar;
    private String songName;
    private int songOrderPrice;
    private long acceptEndTime;
    private String songRecording;
    private boolean playing;  // UI state
}
