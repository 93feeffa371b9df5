/*
 * Checks the activity tracking of MiChatApplication and its key-value store. getTop2Activity gives
 * the screen under the top one, or null when there is only one. finishActivity finishes every
 * tracked screen. getDate with remove true hands a value back once and then drops it.
 */
package com.rentalix.mianju.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MiChatApplicationTest {

    @Test
    public void tracksTheOpenScreensAndFinishesThemAll() {
        MiChatApplication app = MiChatApplication.getContext();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // With a single screen there is nothing beneath the top, so the result is null.
        assertNull(app.getTop2Activity());
        ActivityController<Activity> call = Robolectric.buildActivity(Activity.class).setup();

        assertSame(home, app.getTop2Activity());
        assertFalse(MiChatApplication.isBackground);

        app.finishActivity();
        assertTrue(home.isFinishing());
        assertTrue(call.get().isFinishing());

        // Once the second screen is destroyed it leaves the tracking, and getTop2Activity is null
        // again.
        call.pause().stop().destroy();
        assertNull(app.getTop2Activity());
        assertEquals(1, MiChatApplication.mCount);
    }

    @Test
    public void aDateReadWithRemoveIsReadOnce() {
        MiChatApplication app = MiChatApplication.getContext();
        app.setDate("isSv", "1");
        app.setDate("sv_bitmap", "bitmap");

        // remove true drops the key, so a second read gives null, while remove false leaves the
        // value for later reads.
        assertEquals("1", app.getDate("isSv", true));
        assertNull(app.getDate("isSv", true));
        assertEquals("bitmap", app.getDate("sv_bitmap", false));
        assertEquals("bitmap", app.getDate("sv_bitmap", false));
    }
}
