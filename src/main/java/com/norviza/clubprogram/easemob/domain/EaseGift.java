/*
 * Holds five String fields, all set by the one constructor, with Lombok getters and setters. The
 * diamond value and the count are kept as strings, so callers must parse them to do arithmetic.
 */
package com.norviza.clubprogram.easemob.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EaseGift {
    private String gift_url;
    private String gift_name;
    private String gift_diamond;
    private String gift_cartoon;
    private String count;

    public EaseGift(String gift_url, String gift_name, String gift_diamond, String gift_cartoon, String count) {
        this.gift_url = gift_url;
        this.gift_name = gift_name;
        this.gift_diamond = gift_diamond;
        this.gift_cartoon = gift_cartoon;
        this.count = count;
    }
}
