/*
 * Tests the me tab, page index 4 of home. It checks the header that shows the signed-in user, and
 * the cards and menu rows that start other screens. It also checks the speed-match switches a man
 * gets and a woman does not, and the switch that turns back when its save fails. me() waits until
 * the list holds more than the header before any view is read, and started() taps a view and
 * returns the activity the tap started.
 */
package com.rentalix.mianju.home.ui.fragment;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.SettingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** The me tab (PersonalFragment) after the start. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    /**
     * The list is ready once it holds more than one item, that is, something past the header at
     * position 0, which the row lookups below need.
     */
    private static PersonalFragment me(String id, String pwd) {
        PersonalFragment me = Start.page(Start.home(id, pwd, 4));
        Wait.until(() -> me.mRecyclerView.getAdapter().getItemCount() > 1);
        return me;
    }

    /**
     * Idles the main looper so that a click which posts its work still starts its activity before
     * getNextStartedActivity reads it. Returns null if nothing was started.
     */
    private static Intent started(View tapped) {
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theHeaderCardsAndMenuShowTheUserAndOpenTheirScreens() {
        PersonalFragment me = me("", "");
        View head = me.mRecyclerView.getLayoutManager().findViewByPosition(0);
        String usernum = UserSession.getUserid();
        // The id line is the id_name string followed by the session's user id. The name and fan
        // count shown are those of a new account with that id.
        assertEquals(me.getString(R.string.id_name) + usernum, ((TextView) head.findViewById(R.id.head_personal_id)).getText().toString());
        assertEquals("用户" + usernum, ((TextView) head.findViewById(R.id.head_personal_name)).getText().toString());
        assertEquals("0 粉丝", ((TextView) head.findViewById(R.id.head_personal_fans)).getText().toString());
        // The follow item opens a list of type "follow", and the data item opens the user's own
        // profile by id.
        assertEquals("follow", started(head.findViewById(R.id.head_personal_follow)).getStringExtra("type"));
        assertEquals(usernum, started(head.findViewById(R.id.head_personal_data)).getStringExtra("userid"));

        // The VIP and coin cards open their pay pages, the points card the exchange page.
        assertEquals(View.VISIBLE, head.findViewById(R.id.cl_bottom_card_show).getVisibility());
        Intent vip = started(head.findViewById(R.id.head_personal_new_vip_layout));
        assertEquals("com.rentalix.mianju.common.activity.PayWebActivity", vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("URI").endsWith("/page/vip.html"));
        assertTrue(started(head.findViewById(R.id.head_personal_coin_layout)).getStringExtra("URI").endsWith("/page/coins.html"));
        Intent points = started(head.findViewById(R.id.head_personal_gold_layout));
        assertEquals("兑换历史", points.getStringExtra("righttitle"));
        assertTrue(points.getStringExtra("URI").endsWith("/page/points.html"));

        // Menu rows: an in-app link, and the customer-service chat.
        row(me.mRecyclerView, 1, 0).performClick();
        assertEquals("com.rentalix.mianju.home.ui.activity.MyselfUserInfoActivity", next());
        // Row 5 starts the chat whose peer is the customer-service account 10000.
        row(me.mRecyclerView, 5, 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10000", chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
    }

    @Test
    public void aManSwitchesTheSpeedMatchOnAndAFailedSaveTurnsItBack() throws Exception {
        PersonalFragment me = me("", "");
        assertEquals(View.VISIBLE, me.speedSwitch.getVisibility());
        assertFalse(me.speedSwitch.isChecked());
        // Switching video on saves the setting: the toast confirms it, and reading the settings
        // back gives telephone_pair "1".
        me.speedSwitch.setChecked(true);
        Wait.until(() -> ShadowToast.showedToast("开启速配视频"));
        Reply<PersonalListBean> saved = new Reply<>();
        new SettingService().getMyPam(saved);
        assertEquals("1", saved.ok().telephone_pair);

        // Offline: the save fails and the switch goes back.
        Field client = MichatOkHttpUtils.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        OkHttpClient online = MichatOkHttpUtils.getOkHttpClient();
        client.set(null, online.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            me.speedSwitchAudio.setChecked(true);
            // The audio switch must flip back to unchecked once its save fails.
            Wait.until(() -> !me.speedSwitchAudio.isChecked());
        } finally {
            // The finally block restores the original client even if the wait fails, so later code
            // gets working requests again.
            client.set(null, online);
        }
    }

    @Test
    public void aWomanHasNoSpeedSwitches() {
        // This account is a woman's, and both switches are GONE for her.
        PersonalFragment me = me("10002", "748260");
        assertEquals(View.GONE, me.speedSwitch.getVisibility());
        assertEquals(View.GONE, me.speedSwitchAudio.getVisibility());
    }
}
