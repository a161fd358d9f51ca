package com.norviza.clubprogram.entiy.club;

public class PublishDynamicData {
    // Answer to publishing a dynamic; the app reads only its code and msg.
}
