/*
 * Clock helpers on the device's wall time: time left until a timestamp, a daily 04:00 UTC
 * boundary, mm:ss formatting and an expiry check.
 */
package app.net;

import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    // 获取指定时间与当前时间之间的差值
    public static long remainingMillis(long time) {
        return time - new Date().getTime();
    }

    /**
     * 获取当天（UTC）0点后4小时的时间戳
     *
     * @return 毫秒时间戳
     */
    public static long getTodayBoundary() {
        Date date = new Date();
        // Dropping the remainder modulo 86400000 ms gives today's UTC midnight, then 14400000 ms
        // adds 4 hours; at 02:00 UTC the result is still ahead.
        date = new Date(date.getTime() - date.getTime() % 86400000 + 14400000);
        return date.getTime();
    }

    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatDuration(String audioTime) {
        // Fractions are dropped: "125.7" gives "02:05"; minutes are not capped, so 3725 gives
        // "62:05".
        int time = (int) Float.parseFloat(audioTime);
        int minutes = time / 60;
        int seconds = time % 60;
        String min = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String sec = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return min + ":" + sec;
    }

    //判断当前时间是否晚于指定时间。
    public static boolean isExpired(long expiredTime) {
        long currentTime = new Date().getTime();
        return currentTime > expiredTime;
    }

}
