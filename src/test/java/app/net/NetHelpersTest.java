/*
 * Plain JUnit tests of the click throttle and the time helpers.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetHelpersTest {

    @Test
    public void clickThrottleRefusesASecondClickWithinHalfASecond() throws InterruptedException {
        // The throttle keeps its last click across calls, so this wait lets any earlier click
        // expire first.
        Thread.sleep(600);
        assertFalse(ClickThrottle.isFastClick());
        assertTrue(ClickThrottle.isFastClick());
        Thread.sleep(600);
        assertFalse(ClickThrottle.isFastClick());
    }

    @Test
    public void durationsAreFormattedAsMinutesAndSeconds() {
        // The fraction is dropped: 75 seconds is 1 minute 15.
        assertEquals("01:15", TimeUtils.formatDuration("75.9"));
        assertEquals("00:05", TimeUtils.formatDuration("5"));
        // Minutes do not roll over into hours.
        assertEquals("60:00", TimeUtils.formatDuration("3600"));
    }

    @Test
    public void expiryAndRemainingTimeAreMeasuredFromNow() {
        long now = System.currentTimeMillis();
        assertTrue(TimeUtils.isExpired(now - 1000));
        assertFalse(TimeUtils.isExpired(now + 60000));
        assertTrue(TimeUtils.remainingMillis(now + 60000) > 0);
        long boundary = TimeUtils.getTodayBoundary();
        // The boundary's epoch milliseconds modulo one day equal four hours, so it falls at 04:00
        // UTC.
        assertEquals(4 * 3600000L, boundary % 86400000L);
    }
}
