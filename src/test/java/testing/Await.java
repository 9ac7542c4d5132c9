package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowSystemClock;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work on other threads (network, database) while the main looper keeps running. */
public final class Await {
    private Await() {
    }

    /**
     * Moves SystemClock, which each test restarts, on to the JVM's uptime, so that the uptimes the
     * app keeps in statics from earlier tests (when it last polled...) lie in this test's past.
     */
    public static void clockPastEarlierTests() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ManagementFactory.getRuntimeMXBean().getUptime()));
    }

    /**
     * Lets answers still on their way land and their main-thread events run. EventBus posts to the
     * main looper once per batch: a batch left queued when a test ends (the looper is then reset)
     * would block every later test's main-thread events.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 30 s (a loaded machine runs slowly). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
