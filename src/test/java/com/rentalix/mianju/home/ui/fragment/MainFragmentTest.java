/*
 * Drives the home tab (page index 0 of home) under Robolectric, with setUp resetting sessions
 * before each test. The tests check the bottom pager's fragments and the head list's click route,
 * and the network hint bar that follows connectivity broadcasts. They also cover the search box
 * against a known id, an unknown id and an unreachable host, and the speed-match buttons for a man
 * and for women with and without verification. A popup cached in shared preferences and the dialog
 * a blocked account gets are checked too. Results that arrive later are awaited through
 * Wait.until, not assumed after one looper pass.
 */
package com.rentalix.mianju.home.ui.fragment;

import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.adapter.MainBottomViewPagerAdapter;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;

/** The home tab as a new user meets it after the start. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any sign-in that home() or Sessions.signIn performs.
        Sessions.useStandIn();
    }

    /**
     * Signs in with the given id and password, opens home on tab index 0 and returns the
     * MainFragment that Start.page yields from it.
     */
    private static MainFragment home(String id, String pwd) {
        return Start.page(Start.home(id, pwd, 0));
    }

    /**
     * Sets the active network the ConnectivityManager shadow reports, where null means no network.
     * It then broadcasts CONNECTIVITY_ACTION so receivers re-read it. The idle runs the main
     * looper until the queued broadcast is delivered, so the visibility checks that follow see its
     * effect.
     */
    private static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itsListsFollowTheParametersItsMenuRoutesAndTheHintBarsFollowTheNetwork() {
        MainFragment main = home("", "");
        // The pager adapter supplies one fragment per bottom page; only positions 0 and 2 have
        // their classes checked.
        MainBottomViewPagerAdapter lists = (MainBottomViewPagerAdapter) main.bottomViewPager.getAdapter();
        assertTrue(lists.getItem(0) instanceof MainBottomFragment);
        assertTrue(lists.getItem(2) instanceof MainBottomManFragment);
        // The head list fills after home opens, so the test waits until it holds exactly four
        // items.
        Wait.until(() -> main.mHeadRecycler.getAdapter().getItemCount() == 4);
        // A RecyclerView creates no child views until it is measured and laid out, so it gets a
        // 1080 by 400 px box before getChildAt(0) can return the first item.
        main.mHeadRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        main.mHeadRecycler.layout(0, 0, 1080, 400);
        main.mHeadRecycler.getChildAt(0).performClick();
        assertEquals("com.rentalix.mianju.speed_call.BoyReadySpeedActivity", next());

        // No permission to draw over other apps: its bar shows; no network: that bar shows.
        assertEquals(View.VISIBLE, main.fol_ll.getVisibility());
        // Before any connectivity broadcast the network bar starts hidden.
        assertEquals(View.GONE, main.llNet.getVisibility());
        // With no active network the bar must appear.
        network(null);
        assertEquals(View.VISIBLE, main.llNet.getVisibility());
        // A connected Wi-Fi network hides the bar again, and startLL is hidden as well.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertEquals(View.GONE, main.llNet.getVisibility());
        assertEquals(View.GONE, main.startLL.getVisibility());
    }

    @Test
    public void searchOpensTheProfileOfTheNumberOrSaysWhyNot() {
        MainFragment main = home("", "");
        // Tapping the search icon reveals the search layout.
        main.mSearchImage.performClick();
        assertEquals(View.VISIBLE, main.mSearchLayout.getVisibility());
        main.editText.setText("10002");
        // Sending IME_ACTION_SEARCH from the field starts the lookup just as the keyboard's search
        // key would. The answer comes later, so the test waits for a started activity.
        main.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The found user reaches the profile screen as an OtherUserInfoReqParam under the
        // "otheruserinfo" extra, and its nickname must match the backend's for that id.
        assertEquals("安琪", profile.<OtherUserInfoReqParam>getParcelableExtra("otheruserinfo").nickname);

        // An id with no account ends in the no_search_user toast.
        main.editText.setText("99999");
        main.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = main.getString(R.string.no_search_user);
        Wait.until(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        // HOST is static, so pointing it at an unreachable address makes the repeated search fail
        // to connect and show net_error.
        MiChatApplication.HOST = "127.0.0.1:1";
        main.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String netError = main.getString(R.string.net_error);
        Wait.until(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
        // Cancel hides the search layout again.
        main.mSearchCancel.performClick();
        assertEquals(View.GONE, main.mSearchLayout.getVisibility());
    }

    @Test
    public void theSpeedButtonsTakeMenToTheirPoolAndWomenByTheirVerification() {
        // Both flags are static on the application, so they are cleared first; each button tap
        // must then set its own flag.
        MiChatApplication.isOnSpeed = false;
        MiChatApplication.isOnSpeedAudio = false;
        MainFragment man = home("", "");
        man.speedVideoView.performClick();
        assertEquals("com.rentalix.mianju.speed_call.BoyReadySpeedActivity", next());
        man.speedVoiceView.performClick();
        assertEquals("com.rentalix.mianju.speed_call.ReadySpeedAudioActivity", next());
        assertTrue(MiChatApplication.isOnSpeed && MiChatApplication.isOnSpeedAudio);

        // Verified with approved show pictures, she goes to wait with her first picture.
        MainFragment verified = home("10001", "351907");
        verified.speedVideoView.performClick();
        assertEquals("com.rentalix.mianju.speed_call.GirlReadSpeed2Activity", next());
        verified.speedVoiceView.performClick();
        assertEquals("com.rentalix.mianju.speed_call.ReadySpeedAudioActivity", next());
        // An account without approved verification is sent to GirlReadySpeedActivity instead.
        MainFragment unverified = home("10003", "190435");
        unverified.speedVideoView.performClick();
        assertEquals("com.rentalix.mianju.speed_call.GirlReadySpeedActivity", next());
    }

    @Test
    public void theCachedPopupShowsItsPageAfterThreeSeconds() {
        // The popup is cached as JSON under "popup" in the popup_info preferences, with a home
        // entry whose page URL is built from the current HOST; commit writes it before home reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("popup_info", Context.MODE_PRIVATE).edit()
                .putString("popup", "{\"data\":{\"home\":{\"url\":\"http://" + MiChatApplication.HOST + "/page/vip.html\",\"time\":0}}}")
                .commit();
        home("", "");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The dialog's WebView is found in its view tree, and the shadow's last loaded URL must be
        // the cached page.
        assertTrue(shadowOf(findWebView(popup.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/page/vip.html"));
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, else the first WebView found
     * among its children in child order, else null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void aBlockedAccountIsOfferedOnlyTheCustomerServiceChat() {
        // Signs in first so the backend can mark this account id as blocked before home loads and
        // asks about it.
        String me = Sessions.signIn("", "");
        BackendServer.get().setBlocked(me, true);
        home("", "");
        // It shows 3 s after the answer.
        Wait.until(() -> {
            // Each poll moves the main looper's clock forward one second, so the delayed dialog
            // shows after a few polls without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the chat; idling lets the click's posted work run before the
        // started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat is started with the "blocked" marker, and its peer is the customer-service
        // account 10000.
        assertEquals("blocked", chat.getStringExtra("blocked"));
        assertEquals("10000", chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
    }
}
