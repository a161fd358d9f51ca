package com.norviza.clubprogram.entiy.my;

public class CashOutData {
    // Answer to a withdrawal; the app reads only its code and msg.
}
