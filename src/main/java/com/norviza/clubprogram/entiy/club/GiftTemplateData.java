/*
 * One gift type: id, name, logo, cartoon URL, diamond price and an isLuck flag stored as an int.
 */
package com.norviza.clubprogram.entiy.club;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GiftTemplateData {
    private int giftTemplateId;
    private String name;
    private String logo;
    private String cartoonUrl;
    private int diamond;
    private int isLuck;
}
