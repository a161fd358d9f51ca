/*
 * A user entry with a voice intro: id, nickname, avatar, intro and the hasAccostToday int, plus
 * playing and progress fields used only by the UI.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VoiceSearchUserBean {
    private String userId;
    private String nickname;
    private String avatar;
    private String voiceIntroduce;
    private int hasAccostToday;
    private boolean playing;  // UI state
    private int voiceProgress;  // UI state
}
