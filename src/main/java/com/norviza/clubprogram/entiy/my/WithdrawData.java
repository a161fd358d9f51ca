package com.norviza.clubprogram.entiy.my;

public class WithdrawData {
    // One withdrawal record row; its list adapter reads it, no screen code reads a field.
}
