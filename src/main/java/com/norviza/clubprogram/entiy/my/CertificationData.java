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

    public CertificationData(String alipayAccount, String realName) {
        this.alipayAccount = alipayAccount;
        this.realName = realName;
    }
}
