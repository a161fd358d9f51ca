/*
 * One withdrawal record: diamonds withdrawn, money amount, status code and creation time.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WithdrawData {
    private int withdrawDiamond;
    private String money;  // yuan
    private int status;  // 0 under review, 1 paid, 2 failed
    private String gmtCreate;
}
