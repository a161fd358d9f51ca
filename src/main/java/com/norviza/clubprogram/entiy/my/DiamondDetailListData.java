package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DiamondDetailListData {
    private String remark;  // what the diamonds were for
    private int diamond;
    private int type;  // 1 income, 2 spending
    private String gmtCreate;
}
