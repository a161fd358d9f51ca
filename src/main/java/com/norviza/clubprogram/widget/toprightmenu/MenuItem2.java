package com.norviza.clubprogram.widget.toprightmenu;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MenuItem2 {
    private int icon;  // drawable id; negative means none
    private String text;
}
