package com.rentalix.mianju.speed_call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rentalix.mianju.common.callback.ReqCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the main looper, where the backend's answers arrive, until a condition holds, a bounded
 * number of its tasks at a time: an endless animation never lets it idle. A test of a screen that
 * pulses from its start pauses the Choreographer, and frames then come as this moves the clock.
 */
public final class Until {

    private Until() {
    }

    public static void until(Callable<Boolean> condition) {
        // A limit of 30 s of wall time, checked before each round. A miss reports the last toast,
        // which often holds the server's refusal.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 30 s; last toast: "
                            + ShadowToast.getTextOfLatestToast());
                }
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                // The clock moves only when frames are paused: 17 ms is about one frame, so
                // delayed tasks and frames come due.
                if (ShadowChoreographer.isPaused()) {
                    looper.idleFor(Duration.ofMillis(17));
                }
                // At most 200 tasks a round: an endless animation keeps refilling the queue, so
                // running until idle would never return.
                for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                    looper.runOneTask();
                }
                // The short sleep gives other threads time to post their answers to the looper.
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the next screen started, which must be a cls; its controller is kept in opened. */
    public static Activity next(Class<? extends Activity> cls, List<ActivityController<? extends Activity>> opened) {
        Intent[] got = new Intent[1];
        // Takes the next started intent off the queue, and times out if none comes.
        until(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // If another screen was started first, the test fails here rather than later.
        assertEquals(cls.getName(), got[0].getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, got[0]).setup();
        opened.add(screen);
        return screen.get();
    }

    public interface Call<T> {
        void call(ReqCallback<T> callback);
    }

    /** What a service call hands its callback's onSuccess; onFail fails the test. */
    public static <T> T ok(Call<T> call) {
        // Arrays, so that the anonymous callback can write results that the loop below reads.
        final Object[] got = new Object[1];
        final String[] failed = new String[1];
        call.call(new ReqCallback<T>() {
            @Override
            public void onSuccess(T t) {
                got[0] = t;
            }

            @Override
            public void onFail(int error, String message) {
                failed[0] = error + " " + message;
            }
        });
        // Either callback ends the wait. A success that hands over null counts as no answer and
        // runs into the 30 s limit.
        until(() -> got[0] != null || failed[0] != null);
        if (failed[0] != null) {
            throw new AssertionError("onFail " + failed[0]);
        }
        @SuppressWarnings("unchecked")
        T t = (T) got[0];
        return t;
    }
}
