package com.obdara.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

public class TestUtil {
    // runs the main looper until the condition holds, while worker threads finish
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // With 10 ms sleeps, 500 rounds gives up after about 5 seconds.
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Intent nextStarted() {
        // Removes and returns the oldest started intent not yet taken, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // the intent that a chooser started by ShareManager wraps
    public static Intent chosen() {
        // Throws NullPointerException when no activity was started.
        return nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
