// Stand-in for EaseCallKit: kind of call
package com.hyphenate.easecallkit.base;

public enum EaseCallType { SINGLE_VOICE_CALL, SINGLE_VIDEO_CALL, CONFERENCE_CALL }
