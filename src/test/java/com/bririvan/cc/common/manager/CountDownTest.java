/*
 * Checks two countdown helpers on Robolectric's paused main looper, where idleFor moves the fake
 * clock forward and runs each message that falls due. Each test installs a listener that records
 * ticks and finishes into the shared fields, then compares them with exact lists.
 */
package com.bririvan.cc.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTest {

    /**
     * JUnit builds a new instance for each test method, so this list and the finish counter start
     * empty in every test.
     */
    private final List<Long> ticks = new ArrayList<>();
    private int finishes;

    /**
     * No real time passes: the looper clock jumps by millis and every task posted for that span
     * runs in order.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void managerTicksToZeroAndResumesAfterStop() {
        CountDownManager countDown = CountDownManager.create().init(3000L, 1000L);
        countDown.start();
        // Set after start, as RedPacketOpenDialog does: the first tick still arrives.
        countDown.setListener(new CountDownManager.OnCountDownListener() {
            @Override
            public void onTick(long millisLeft) {
                ticks.add(millisLeft);
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        });
        idleFor(1500);
        // Stopping at 1500 ms leaves 1500 ms on the count, and the next 5000 ms must add no ticks.
        countDown.stop();
        idleFor(5000);
        assertEquals(Arrays.asList(3000L, 2000L), ticks);

        // Starting again resumes from the 1500 ms left rather than from 3000, so the ticks go on
        // at 1500 and 500 and onFinish fires once.
        countDown.start();
        idleFor(5000);
        assertEquals(Arrays.asList(3000L, 2000L, 1500L, 500L), ticks);
        assertEquals(1, finishes);
    }

    @Test
    public void timerTicksToZeroAndCancelStopsIt() {
        CountdownTimer timer = CountdownTimer.getInstance();
        timer.setListener(new CountdownTimer.CountdownCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        }).setDuration(2000);
        timer.start();
        assertTrue(timer.isRunning());
        idleFor(3000);
        assertEquals(Arrays.asList(2000L, 1000L), ticks);
        assertEquals(1, finishes);
        assertFalse(timer.isRunning());

        // The second run is cancelled after 500 ms, and the finish count must stay at 1.
        timer.start();
        idleFor(500);
        timer.cancel();
        idleFor(3000);
        assertFalse(timer.isRunning());
        assertEquals(1, finishes);
    }
}
