/*
 * Id card check result: an isok boolean and a reason string.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdCardBean {
    private boolean isok;
    private String reason;
}
