/*
 * One suggested accost text and its success rate as a double.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuickAccostContentBean {
    private String text;
    private double successRate;
}
