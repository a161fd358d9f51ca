package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

public class ClubData implements Serializable {
    // Passed to VideoActivity as the "clubData" extra; no field is read.
}
