package com.norviza.clubprogram.entiy.summon;

public class VoiceOrderData {
    // Voice order in progress; its only reader (CallActivity) ignores the fields.
}
