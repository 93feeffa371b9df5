/*
 * Checks where AppStart.launch() leads at start-up. A stored session leads to HomeActivity2 and is
 * reused even when no server answers. A sign-in that fails keeps SplashActivity open and shows the
 * reason in a toast. Each test sets the static MiChatApplication.HOST before launching, so the
 * host decides whether a sign-in can succeed.
 */
package com.rentalix.mianju.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rentalix.mianju.AppStart;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** host:port where nothing listens. */
    private static String unreachable() throws Exception {
        // Port 0 lets the system choose a free port. Closing the socket when the block exits
        // leaves that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void aSecondStartReusesTheStoredSessionWithoutSigningIn() throws Exception {
        Sessions.useStandIn();
        assertTrue(AppStart.launch() instanceof HomeActivity2);
        // The id from the first launch, which signed in, is the one the second launch must reuse.
        String id = UserSession.getUserid();

        // A new process reads the stored session; a sign-in now could not reach a server and
        // would keep the splash.
        MiChatApplication.HOST = unreachable();
        // Blanking the in-memory id before initSession makes the id checked below come only from
        // stored session data, not from the first launch.
        UserSession.setUserid("");
        UserSession.initSession();
        Activity second = AppStart.launch();
        assertTrue(second instanceof HomeActivity2);
        assertEquals(id, UserSession.getUserid());
    }

    @Test
    public void aFailedSignInShowsItsReasonAndTheSplashStays() throws Exception {
        Sessions.useStandIn();
        MiChatApplication.HOST = unreachable();
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);
        assertFalse(splash.isFinishing());
        // The toast text is also the failure message, so a broken run shows what was displayed.
        // Only the prefix is fixed, because the rest depends on the connection error.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录失败："));
        assertTrue(UserSession.getUserid().isEmpty());

        // A refusal shows the server's own words.
        MiChatApplication.HOST = BackendServer.start();
        // Account 10004 with a wrong password gets the backend's refusal, whose text follows the
        // prefix.
        UserService.userOldID = "10004";
        UserService.oldPwd = "wrong";
        splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("登录失败：账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No activity was queued, so the refused sign-in moved on to no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
