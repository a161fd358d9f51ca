package com.norviza.clubprogram.entiy.summon;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CardBean {
    private String cardId;
}
