package com.rentalix.mianju.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Idles the main looper, where the services answer, until a condition holds (15 s at most). */
public final class Wait {
    private Wait() {
    }

    public static void until(Callable<Boolean> condition) {
        // A wall-clock deadline, since each turn really sleeps so that answers from other threads
        // can reach the looper.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 15 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started, waiting for it (answers come first). */
    public static Intent started() {
        Intent[] got = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, since
        // getNextStartedActivity removes it.
        until(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Lets answers arrive for ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }
}
