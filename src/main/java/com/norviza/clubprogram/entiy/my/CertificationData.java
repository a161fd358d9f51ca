/*
 * Certification details: an Alipay account, a real name and a card number. It is Serializable.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class CertificationData implements Serializable {
    private String alipayAccount;
    private String realName;
    private String cardNo;

    public CertificationData() {
    }

    /**
     * Takes cardNo first, then realName, and leaves alipayAccount null.
     */
    public CertificationData(String cardNo, String realName) {
        this.cardNo = cardNo;
        this.realName = realName;
    }
}
