package com.norviza.clubprogram.entiy.club;

public class AgoraData {
    // Call token answer (voices/buildTokenWithUserAccount); no caller reads it.
}
