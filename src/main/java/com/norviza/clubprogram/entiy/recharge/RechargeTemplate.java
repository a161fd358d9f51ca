/*
 * One recharge option: template id, diamond and plusDiamond counts, a price string and an
 * underlined price string.
 */
package com.norviza.clubprogram.entiy.recharge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RechargeTemplate {
    private int payTemplateId;
    private int diamond;
    private int plusDiamond;
    private String money;
    private String underlinedPrice;
}
