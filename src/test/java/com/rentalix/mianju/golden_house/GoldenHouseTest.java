/*
 * Exercises the golden-house screens (the list, buying, the house feed, settings and the
 * black-house list) as signed-in users. SELF_SEX is set to "1" before each test and switched to
 * "2" where a woman's side is wanted. buyPaid makes the buyer paid for a single buyHouse call
 * only, so later purchases in the same test still meet the unpaid answer. unpaidAnswerShown
 * detects that answer. Activities are built directly from the intents the screens start, and
 * Wait.until polls for asynchronous loads.
 */
package com.rentalix.mianju.golden_house;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static com.rentalix.mianju.personal.service.Sessions.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.douyin.entity.GHResult;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.golden_house.entry.HouseList;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import server.BackendServer;

/** The golden-house screens against the backend stand-in, as a man (SELF_SEX "1") unless said. */
@RunWith(RobolectricTestRunner.class)
public class GoldenHouseTest {

    /**
     * Application context, used to build the intent that opens AddHouseActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Sessions.useStandIn();
        // SELF_SEX is a static field, so resetting it here keeps one test's switch to "2" from
        // leaking into the next.
        AppConstants.SELF_SEX = "1";
    }

    /** A house the man buys for the woman (the test pays for him). */
    private static String buyPaid(String man, String woman) {
        // Buys product "11" for the woman and returns the new house's id. The paid flag is cleared
        // in finally even if the purchase fails, so callers are left unpaid.
        BackendServer.get().setPaid(man, true);
        try {
            Reply<GHResult> bought = new Reply<>();
            UserService.getInstance().buyHouse("", "11", woman, bought);
            return bought.ok().getHouse_id();
        } finally {
            BackendServer.get().setPaid(man, false);
        }
    }

    /**
     * True only when the latest alert exists, is still showing and has the 余额不足 title; used as a
     * Wait.until condition.
     */
    private static boolean unpaidAnswerShown() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && "余额不足".equals(shadowOf(alert).getTitle().toString());
    }

    @Test
    public void theListShowsTheMansHousesAndWomenToKeepAndOpensEither() {
        signIn("10004", "826371");
        // Gives 10004 a house kept for 10003, so the list has one to show.
        buyPaid("10004", "10003");
        ManGHouseListActivity list = Robolectric.buildActivity(ManGHouseListActivity.class).setup().get();
        RecyclerView houses = list.findViewById(R.id.rc_house);
        RecyclerView people = list.findViewById(R.id.rc_people);
        Wait.until(() -> rows(people) > 0);
        int kept = -1;
        // Scans every house row for her nickname with an @ prefix and keeps the last matching
        // index; -1 means none was found.
        for (int i = 0; i < rows(houses); i++) {
            kept = "@婉婷".equals(((TextView) row(houses, i, R.id.tv_my_name)).getText().toString()) ? i : kept;
        }
        assertTrue(kept >= 0);
        // A woman he already keeps must not also appear among the people offered.
        for (int i = 0; i < rows(people); i++) {
            assertFalse("婉婷".equals(((TextView) row(people, i, R.id.tv_name)).getText().toString()));
        }
        assertEquals(View.GONE, list.findViewById(R.id.tv_recomment).getVisibility());

        // Clicking the house row starts GHouseActivity with the row's ListBean as the "item"
        // extra.
        row(houses, kept, 0).performClick();
        Intent house = shadowOf(list).getNextStartedActivity();
        assertEquals(GHouseActivity.class.getName(), house.getComponent().getClassName());
        HouseList.DataBean.ListBean item = house.getParcelableExtra("item");
        assertEquals("10003", item.to_user_id);
        Reply<SResult> letter = new Reply<>();
        // A letter is sent into that house first, so the opened feed has it as row 0.
        UserService.getInstance().sentGhouse(item.id, "想你", 1, new ArrayList<>(), letter);
        assertEquals(0, letter.ok().errno);
        GHouseActivity opened = Robolectric.buildActivity(GHouseActivity.class, house).setup().get();
        RecyclerView feed = opened.findViewById(R.id.rc);
        Wait.until(() -> rows(feed) > 0);
        assertEquals("想你", ((TextView) row(feed, 0, R.id.tv_content)).getText().toString());
        // The header joins both nicknames, each with an @ prefix, using an ampersand.
        assertEquals("@阿杰 & @婉婷", ((TextView) opened.findViewById(R.id.tv_names)).getText().toString());
        // The recommend button on a people row leads to AddHouseActivity.
        row(people, 0, R.id.iv_recomment).performClick();
        assertEquals(AddHouseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWomanWithoutAHouseIsToldSo() {
        signIn("10000", "602814");
        // Set after sign-in, "2" makes the list show the woman's empty-state text.
        AppConstants.SELF_SEX = "2";
        ManGHouseListActivity list = Robolectric.buildActivity(ManGHouseListActivity.class).setup().get();
        TextView none = list.findViewById(R.id.tv_none);
        Wait.until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("你还没有被金屋独宠哦~快去寻找你的对象吧", none.getText().toString());
    }

    @Test
    public void buyingAHouseMeetsTheUnpaidAnswerAndOnceHePaysOpensTheHouse() {
        // signIn returns the signed-in user's id, which is needed to set the paid flag.
        String me = signIn("", "");
        Intent intent = new Intent(app, AddHouseActivity.class).putExtra("girlId", "10001")
                .putExtra("nickname", "小雨").putExtra("head", "");
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class, intent).setup().get();
        RecyclerView prices = add.findViewById(R.id.rc_product);
        // Two price rows load. Selecting the second tab changes the title, and price row 1 is the
        // permanent option.
        Wait.until(() -> rows(prices) == 2);
        TabLayout tab = add.findViewById(R.id.tab);
        assertEquals(2, tab.getTabCount());
        tab.getTabAt(1).select();
        assertEquals("海景别墅", ((TextView) add.findViewById(R.id.tv_t)).getText().toString());
        assertEquals("永久", ((TextView) row(prices, 1, R.id.tv_type)).getText().toString());

        row(prices, 0, R.id.bt_buy).performClick();
        Wait.until(GoldenHouseTest::unpaidAnswerShown);
        // Unpaid, the buy leaves the screen open with the alert.
        assertFalse(add.isFinishing());

        // Once paid, the same buy finishes the screen and starts the new house with a non-empty
        // house_id; the flag is cleared again in finally.
        BackendServer.get().setPaid(me, true);
        try {
            row(prices, 0, R.id.bt_buy).performClick();
            Wait.until(add::isFinishing);
        } finally {
            BackendServer.get().setPaid(me, false);
        }
        Intent house = shadowOf(add).getNextStartedActivity();
        assertEquals(GHouseActivity.class.getName(), house.getComponent().getClassName());
        assertFalse(house.getStringExtra("house_id").isEmpty());
    }

    /**
     * Starts GHSetActivity through Companion.start from a bare activity, then builds it from the
     * recorded intent. pastTime sets the renewal label: "7" gives a countdown, "0" gives 已过期 and
     * "-1" gives 永久.
     */
    private GHSetActivity openSettings(String houseId, String woman, String pastTime) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GHSetActivity.Companion.start(from, houseId, woman, "安琪", "老王", "", pastTime, "相守", "", "", "1");
        return Robolectric.buildActivity(GHSetActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(GHSetActivity set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsSaveTheSignatureEditedOnItsOwnScreen() {
        signIn("10004", "826371");
        GHSetActivity set = openSettings(buyPaid("10004", "10002"), "10002", "7");
        assertEquals("安琪", text(set, R.id.tv_other_nick));
        assertEquals("老王", text(set, R.id.tv_my_nick));
        assertEquals("还有 7 天到期", text(set, R.id.tv_renewal_time));

        set.findViewById(R.id.rl_autograph).performClick();
        // The signature row opens the editor for result with request code 113 and type 1. Feeding
        // back memotext fills tv_autograph.
        ShadowActivity.IntentForResult edit = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(113, edit.requestCode);
        assertEquals(1, edit.intent.getIntExtra("type", 0));
        shadowOf(set).receiveResult(edit.intent, 113, new Intent().putExtra("memotext", "白头偕老"));
        assertEquals("白头偕老", text(set, R.id.tv_autograph));

        // Saving finishes the screen and shows 保存成功.
        set.findViewById(R.id.tv_preservation).performClick();
        Wait.until(set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredHouseOpensTheRenewalWhoseBuyMeetsTheUnpaidAnswer() {
        signIn("10004", "826371");
        // A pastTime of "0" reads 已过期 and also brings up the renewal dialog without any click.
        GHSetActivity set = openSettings(buyPaid("10004", "10002"), "10002", "0");
        assertEquals("已过期", text(set, R.id.tv_renewal_time));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof com.rentalix.mianju.utils.dialog.GHBuyDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("温馨小屋", title.getText().toString());
        // buyPaid has cleared the flag, so buying from the renewal dialog meets the unpaid alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        Wait.until(GoldenHouseTest::unpaidAnswerShown);
    }

    @Test
    public void theWomansSideSwapsTheNamesAndHidesTheMansRows() {
        AppConstants.SELF_SEX = "2";
        // No one is signed in here, and "1" is passed as the house id; on her side the two
        // nicknames swap places.
        GHSetActivity set = openSettings("1", "10002", "-1");
        assertEquals("老王", text(set, R.id.tv_other_nick));
        assertEquals("安琪", text(set, R.id.tv_my_nick));
        assertEquals("永久", text(set, R.id.tv_renewal_time));
        // The black-house, upgrade and renewal rows are hidden on the woman's side.
        for (int id : new int[]{R.id.rl_black, R.id.rl_upgrade, R.id.rl_renewal}) {
            assertEquals(View.GONE, set.findViewById(id).getVisibility());
        }
    }

    @Test
    public void sheSentToTheBlackHouseIsListedThereAndOfferedForRelease() {
        String me = signIn("", "");
        GHSetActivity set = openSettings(buyPaid(me, "10002"), "10002", "7");
        // The black-house row asks through a dialog, and submit sends her there.
        set.findViewById(R.id.rl_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Wait.until(() -> "已打入小黑屋".equals(ShadowToast.getTextOfLatestToast()));

        GHBlackActivity black = Robolectric.buildActivity(GHBlackActivity.class).setup().get();
        RecyclerView rc = black.findViewById(R.id.rc);
        Wait.until(() -> rows(rc) > 0);
        // The black-house list shows her nickname, with a time ending in 被关小黑屋.
        assertEquals("安琪", ((TextView) row(rc, 0, R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row(rc, 0, R.id.tv_time)).getText().toString().endsWith(" 被关小黑屋"));
        // Release asks first, then sends to_black for her with the row's id and shows the answer.
        row(rc, 0, R.id.tv_remove).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("确定把她放出小黑屋吗？", ((TextView) tips.findViewById(R.id.content)).getText().toString());
        tips.findViewById(R.id.submit).performClick();
        Wait.until(() -> "已放出小黑屋".equals(ShadowToast.getTextOfLatestToast()));
        // After the release, the list reloads with no rows.
        Wait.until(() -> rows(rc) == 0);
    }
}
