/*
 * A voice clip: local path, remote path and length as an int.
 */
package com.norviza.clubprogram.entiy.summon;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VoiceMessageBean {
    private String localPath;
    private String remotePath;
    private int length;
}
