package com.rentalix.mianju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.fragment.MainFragment;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.EquipmentInfo;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import server.BackendServer;

/**
 * The start (README, "Start"): with the backend stand-in up, a new device launches the app as the
 * launcher would, follows the screens it opens until one stays, prints that screen and draws it
 * to start.png in the build folder. It is also the start test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void aNewUserLandsOnHomeSignedInByTheStandIn() throws Exception {
        MiChatApplication.HOST = BackendServer.start();
        newDevice();
        Activity screen = launch();
        System.out.println(describe(screen));
        System.out.println("Drawn to " + draw(screen, "start.png"));

        assertTrue(screen instanceof HomeActivity2);
        HomeActivity2 home = (HomeActivity2) screen;
        // The main tab is the one selected on landing, and its pager page 0 is a MainFragment.
        assertTrue(home.findViewById(R.id.btv_main).isSelected());
        assertTrue(home.findViewById(R.id.btv_person).isShown());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                home.findViewById(R.id.viewPger)).getAdapter()).getItem(0) instanceof MainFragment);
        String id = UserSession.getUserid();
        assertFalse(id.isEmpty());
        // The id is also kept in the "user_session" preferences under "userid".
        assertEquals(id, screen.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("userid", ""));
        // The stand-in keeps that account for this device.
        Reply<EquipmentInfo> again = new Reply<>();
        // Asking again from the same ANDROID_ID returns the account made above.
        UserService.getInstance().getUserid(again);
        assertEquals(id, again.ok().getData().getUserid());
    }

    /** A device the stand-in has not seen (its ANDROID_ID). */
    public static void newDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
    }

    /**
     * Starts the launcher activity of the manifest and each activity started after it, until
     * nothing new has started for two seconds; returns the screen it ends on.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the launch intent from the package manager, so the manifest decides the first
        // screen.
        ActivityController<? extends Activity> current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long quietSince = System.currentTimeMillis();
        // The timer counts wall time and resets on every new start. For example, a splash that
        // starts the login at 300 ms makes the loop end about 2300 ms in, on the login.
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // A screen that finished is destroyed; one that did not stays alive underneath, as
                // in a back stack.
                if (current.get().isFinishing()) {
                    current.pause().stop().destroy();
                }
                current = start(next);
                quietSince = System.currentTimeMillis();
            }
            // Gives background threads time to post their results before the looper is drained
            // again.
            sleep(10);
        }
        return current.get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test and keeps the cause.
            throw new AssertionError(e);
        }
    }

    /** The activity's class and the texts that show on the screen. */
    public static String describe(Activity screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return "Landed on " + screen.getClass().getName() + "\nVisible texts: " + texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, and getGlobalVisibleRect is
        // false when nothing of it is on screen; either way the whole subtree is skipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews add nothing, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, in child order, so texts come roughly in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into name in the build folder (the parent of the class output). */
    public static File draw(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup must have laid the screen out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The resource sits at com/android/tools inside the class output, so four parent steps go
        // tools, android, com, then the output root itself.
        File classes = new File(AppStart.class.getClassLoader()
                .getResource("com/android/tools/test_config.properties").toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        File png = new File(classes.getParentFile(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
