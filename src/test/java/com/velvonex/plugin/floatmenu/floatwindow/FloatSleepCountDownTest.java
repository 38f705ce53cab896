/*
 * Tests the sleep countdown with a 4-second run on the paused main looper. The listener records
 * each tick's half flag and counts finishes. The tests check ticks and half sleep in a normal run,
 * that a second start while running changes nothing, that stop drops the rest of a run, and that
 * reset starts the full time again.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatSleepCountDownTest {
    /**
     * A 4-second run, so ticks fall at 4, 3, 2 and 1 seconds left.
     */
    private final FloatSleepCountDown countDown = new FloatSleepCountDown(4);
    private final List<Boolean> halfSleep = new ArrayList<>();
    private int finishes;

    @Before
    public void listen() {
        countDown.setOnSleepListener(new FloatSleepCountDown.OnSleepListener() {
            @Override
            public void onTick(long millisUntilFinished, boolean half) {
                halfSleep.add(half);
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        });
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aRunTicksWithHalfSleepOnlyAtHalfAndFinishesOnce() {
        countDown.start();
        // A second start while running adds no extra ticks or finishes; the list below has exactly
        // four entries and there is one finish.
        countDown.start();
        assertTrue(countDown.isStart());
        advance(10_000);
        // Ticks at 4, 3, 2 and 1 seconds left.
        assertEquals(Arrays.asList(false, false, true, false), halfSleep);
        // Half is true only at the tick with 2 seconds left, which is half of 4.
        assertEquals(1, finishes);
        assertFalse(countDown.isStart());

        // After finishing, the countdown can start again and finishes a second time.
        countDown.start();
        advance(10_000);
        assertEquals(2, finishes);
    }

    @Test
    public void stopDropsTheRestOfTheRun() {
        countDown.start();
        advance(1000);
        // Stops after one second; ticks already recorded stay, but no more arrive and there is no
        // finish.
        countDown.stop();
        int ticks = halfSleep.size();
        advance(10_000);
        assertEquals(ticks, halfSleep.size());
        assertEquals(0, finishes);
        assertFalse(countDown.isStart());
    }

    @Test
    public void resetStartsOverFromTheFullTime() {
        countDown.start();
        advance(3000);
        // Reset at 3 seconds restarts the full 4. There is no finish at 6.5 seconds total (3.5
        // after the reset), and one finish by 7.5 seconds (4.5 after the reset). Without the reset
        // it would have finished at 4.
        countDown.reset();
        advance(3500);
        assertEquals(0, finishes);
        advance(1000);
        assertEquals(1, finishes);
    }
}
