/*
 * Wraps a single diamond balance, kept as a string, not a number.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MoneyValueBean {
    private String assetDiamond;
}
