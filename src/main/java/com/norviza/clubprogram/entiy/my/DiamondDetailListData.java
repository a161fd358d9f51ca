package com.norviza.clubprogram.entiy.my;

public class DiamondDetailListData {
    // One diamond record row; its list adapter reads it, no screen code reads a field.
}
