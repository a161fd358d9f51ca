/*
 * Holds one int set by the constructor, with Lombok accessors; the constructor does not check the
 * range.
 */
package com.norviza.clubprogram.easemob.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EaseFinger {
    private int finger_number;  // 0..2

    public EaseFinger(int finger_number) {
        this.finger_number = finger_number;
    }
}
