/*
 * App-wide tap debounce: isFastClick is true within 500 ms of the last accepted tap, and only
 * accepted taps reset the clock.
 */
package app.net;

/**
 * 防快速点击操作
 */
public class ClickThrottle {

    private static long lastClickTime;
    private static long intervalMillis = 500L;

    public static boolean isFastClick() {
        if (System.currentTimeMillis() - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

}
