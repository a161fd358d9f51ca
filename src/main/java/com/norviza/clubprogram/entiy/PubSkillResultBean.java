package com.norviza.clubprogram.entiy;

public class PubSkillResultBean {
    // Answer to sending a pub skill; the app reads only its code and msg.
}
