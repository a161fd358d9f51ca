/*
 * A song order seen from the ordering user's side: order id, numeric user id and profile, song
 * name, recording and acceptEndTime as a long, plus a UI playing flag. It is Serializable.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class SongOrderInBean implements Serializable {
    private long songOrderId;
    private long userId;
    private String nickname;
    private String avatar;
    private int sex;
    private int vip;
    private int charmLevel;
    private String songName;
    private String songRecording;
    private long acceptEndTime;
    private boolean playing;  // UI state
}
