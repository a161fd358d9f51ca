package com.norviza.clubprogram.utils;

public class AudioSensorBinder {
}
