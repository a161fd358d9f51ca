/*
 * Holds two ints set by the constructor; Lombok adds accessors; there is no no-argument
 * constructor.
 */
package com.norviza.clubprogram.easemob.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EaseDice {
    private int male_number;
    private int type;

    public EaseDice(int male_number, int type) {
        this.male_number = male_number;
        this.type = type;
    }
}
