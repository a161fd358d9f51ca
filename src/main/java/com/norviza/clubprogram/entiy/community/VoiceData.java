package com.norviza.clubprogram.entiy.community;

public class VoiceData {
    // Answer to updating the voice intro; no caller reads it.
}
