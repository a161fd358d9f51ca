/*
 * A song-order post with the poster's display details (frame, charm, VIP and singer levels, voice
 * skin, location, voice-champion flag), an order nickname and order count, the song name, list,
 * price and recording, the comment count and gift state. Ids are a long for the order and a string
 * for the user.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SongOrderDynamicData {
    private long songOrderId;
    private String userId;
    private String nickname;
    private String avatar;
    private String avatarFrame;
    private int sex;
    private int vip;
    private int charmLevel;
    private int singerLevel;
    private String voiceMsgSkin;
    private String ipLocationName;
    private int isVoiceChampion;
    private String orderNickname;
    private int orderTimes;
    private String songName;
    private String songList;
    private int songOrderPrice;
    private String songRecording;
    private int commentCount;
    private int isSendGift;
    private String receiveDiamond;
}
