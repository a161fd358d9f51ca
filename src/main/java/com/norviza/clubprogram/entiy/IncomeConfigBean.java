/*
 * Holds income settings: a charm value and a song order price, both ints.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IncomeConfigBean {
    private int charmValue;
    private int songOrderPrice;
}
