/*
 * Holds an isExist flag stored as an int.
 */
package com.norviza.clubprogram.entiy.login;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckData {
    private int isExist;
}
