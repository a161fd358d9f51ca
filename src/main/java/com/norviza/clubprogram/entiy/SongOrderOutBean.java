package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SongOrderOutBean {
    private long singerUserId;
    private String songRecording;
    private boolean playing;  // UI state
}
