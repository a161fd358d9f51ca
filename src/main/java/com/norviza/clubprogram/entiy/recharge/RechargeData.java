/*
 * Holds one Alipay order string for a recharge.
 */
package com.norviza.clubprogram.entiy.recharge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RechargeData {
    private String aliPayOrderStr;
}
