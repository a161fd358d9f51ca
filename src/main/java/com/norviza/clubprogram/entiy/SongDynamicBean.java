/*
 * A song-order post: order id, the user's identity, charm and VIP levels, song list, price and
 * recording, gift state and diamonds received, plus a UI playing flag.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SongDynamicBean {
    private long songOrderId;
    private String userId;
    private String nickname;
    private String avatar;
    private int sex;
    private int charmLevel;
    private int vip;
    private String songList;
    private int songOrderPrice;
    private String songRecording;
    private int isSendGift;
    private String receiveDiamond;
    private boolean playing;  // UI state
}
