/*
 * Serializable wrapper for a single skill check status code.
 */
package com.norviza.clubprogram.entiy.community;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class SkillStatus implements Serializable {
    private int skillCheckStatus;
}
