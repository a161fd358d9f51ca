package com.norviza.clubprogram.entiy.summon;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CardBean {
    private String cardId;
    /** 1 chat, 3 dynamic, 4 pub, 5 voice summon. */
    private int type;
}
