/*
 * Holds one String value; Lombok generates its getter and setter.
 */
package com.norviza.clubprogram.easemob.order;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IncomeBean {
    private String todayIncome;
}
