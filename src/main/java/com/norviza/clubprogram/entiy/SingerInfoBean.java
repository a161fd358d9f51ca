/*
 * A singer entry: id, nickname, avatar, sex, song list, order price and recording, plus a playing
 * flag used only by the UI.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SingerInfoBean {
    private String userId;
    private String nickname;
    private String avatar;
    private int sex;
    private String songList;
    private int songOrderPrice;
    private String songRecording;
    private boolean playing;  // UI state
}
