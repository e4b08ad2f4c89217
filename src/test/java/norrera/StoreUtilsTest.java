/*
 * Tests StoreUtils' two windows kept in the store preferences: a VIP window set in milliseconds
 * and an ad-reward window set in hours. Each has a time-left getter and a flag, and getAdvertise
 * is true only when neither window is active. Expiry is tested by writing a timestamp far enough
 * in the past straight into the preferences, instead of waiting.
 */
package norrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreUtilsTest {
    private static final long HOUR = 3600000L;

    @Before
    public void setUp() throws Exception {
        Harness.resetState();
    }

    /** The wall clock runs on, so the remaining times are checked to the second. */
    private static void assertNear(long expected, long actual) {
        // The longs widen to doubles, so the delta form of assertEquals applies; setVip(HOUR) read
        // a few milliseconds later still passes.
        assertEquals(expected, actual, 1000);
    }

    /**
     * commit() writes at once, so the next StoreUtils read sees the value; the file name and keys
     * must be the ones StoreUtils reads.
     */
    private static void storeLong(String key, long value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    @Test
    public void nothingStoredMeansNoWindowAndAds() {
        assertFalse(StoreUtils.isVip());
        assertFalse(StoreUtils.IsRewarded());
        assertEquals(0, StoreUtils.getVipTime());
        assertEquals(0, StoreUtils.getValidateTime());
        assertTrue(StoreUtils.getAdvertise());
    }

    @Test
    public void vipWindowRunsOutAndMinusOneEndsIt() {
        StoreUtils.setVip(HOUR);
        assertTrue(StoreUtils.isVip());
        assertNear(HOUR, StoreUtils.getVipTime());
        assertFalse(StoreUtils.getAdvertise());
        // A stamp one hour and one second back ends a one-hour window; the getter then reports 0,
        // not a negative time.
        storeLong("vipTime", System.currentTimeMillis() - HOUR - 1000);
        assertFalse(StoreUtils.isVip());
        assertEquals(0, StoreUtils.getVipTime());
        assertTrue(StoreUtils.getAdvertise());

        // -1 ends a window that is still running, as the purchase test uses to forget local VIP.
        StoreUtils.setVip(HOUR);
        StoreUtils.setVip(-1L);
        assertFalse(StoreUtils.isVip());
    }

    @Test
    public void rewardIsCountedInHours() {
        StoreUtils.setReward(2);
        assertTrue(StoreUtils.IsRewarded());
        assertNear(2 * HOUR, StoreUtils.getValidateTime());
        assertFalse(StoreUtils.getAdvertise());
        storeLong("rewardTime", System.currentTimeMillis() - 2 * HOUR - 1000);
        assertFalse(StoreUtils.IsRewarded());
        assertEquals(0, StoreUtils.getValidateTime());
        assertTrue(StoreUtils.getAdvertise());
    }

    @Test
    public void rewardOfMoreThanADayOrFromTheFutureIsWiped() {
        // 25 hours is stored and reported at first. The next IsRewarded call finds it over a day
        // and wipes it, so the time left then reads 0: the wipe happens on the flag check, not on
        // set.
        StoreUtils.setReward(25);
        assertNear(25 * HOUR, StoreUtils.getValidateTime());
        assertFalse(StoreUtils.IsRewarded());
        assertEquals(0, StoreUtils.getValidateTime());

        StoreUtils.setReward(2);
        // A stamp one hour ahead of now is wiped in the same way.
        storeLong("rewardTime", System.currentTimeMillis() + HOUR);
        assertFalse(StoreUtils.IsRewarded());
        assertEquals(0, StoreUtils.getValidateTime());
    }
}
