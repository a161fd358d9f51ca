/*
 * A user's voice settings: a numeric user id, price and intro as strings, and a UI playing flag.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VoiceUserData {
    private long userId;
    private String voicePrice;
    private String voiceIntroduce;
    private boolean playing;  // UI state
}
