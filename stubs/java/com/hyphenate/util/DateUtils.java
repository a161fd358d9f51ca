// Stand-in for Easemob IM SDK: time helpers of the chat list
package com.hyphenate.util;

public class DateUtils {
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    // Two message times closer than 30 seconds share one time label.
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }
}
