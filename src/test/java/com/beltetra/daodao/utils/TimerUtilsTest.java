/*
 * Checks that TimerUtils' delayed task and repeating ticker, sharing one static timer handle, keep
 * their own schedules. Rx's computation scheduler is swapped for a TestScheduler, so seconds pass
 * only when the test advances them.
 */
package com.beltetra.daodao.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The timers on the shared handle, with Rx's clock under the test's control. */
@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void reset() {
        // The timer is static state and the scheduler handler is global, so both are undone here,
        // or a running timer or the swapped clock would leak into the next test.
        TimerUtils.cancelTimer();
        RxJavaPlugins.reset();
    }

    @Test
    public void aDelayedTaskEndingLeavesATimerStartedSinceRunning() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<Long> delayed = new ArrayList<>();
        List<Long> ticks = new ArrayList<>();
        TimerUtils.startDelayedTask(1, delayed::add);
        TimerUtils.startTask(1, ticks::add);
        // Each step moves Rx one second and then drains the main looper, so the work posted there
        // lands before the next step. Three steps give one delayed firing and ticks 0, 1 and 2.
        for (int second = 0; second < 3; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, delayed.size());
        // Ticks keep coming after the delayed task has fired, so its ending did not stop the
        // ticker started after it.
        assertEquals("[0, 1, 2]", ticks.toString());
    }
}
