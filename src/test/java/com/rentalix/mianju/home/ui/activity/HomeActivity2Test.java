/*
 * Robolectric tests that open HomeActivity2 with different intents. They check that the "location"
 * extra picks the selected bottom tab and the visible pager page, and that every tab click
 * switches both. They check that a trends post's chat button starts an activity carrying that
 * post's author id. They also check that the main page's inner list pager is sized from the "data"
 * extra, or from the parameters fetched in the @Before method when no extra is given, and that a
 * simulated GPS fix reaches HomeActivity2's static coordinate strings. open() and shownPage() are
 * shared by both tests.
 */
package com.rentalix.mianju.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.douyin.ShortVedioManFragment;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.adapter.UserTrendsPhotoViewHolder2;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.fragment.MainFragment;
import com.rentalix.mianju.home.ui.fragment.PersonalFragment;
import com.rentalix.mianju.home.ui.fragment.SessionListFragment;
import com.rentalix.mianju.home.ui.fragment.TrendsFragment;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.SettingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test {

    /**
     * Runs before each test: signs in through Sessions and requests the system parameters from
     * SettingService, reading the reply with ok(). The second test opens the screen without a
     * "data" extra after this has run.
     */
    @Before
    public void signInWithCachedParameters() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        Reply<SysParamBean> params = new Reply<>();
        new SettingService().getSysParam(params);
        params.ok();
    }

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper
     * afterwards runs any work posted during startup, such as fragment transactions, so callers
     * can inspect pages and views right after this returns.
     */
    private static HomeActivity2 open(Intent intent) {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The page the pager shows (the one its adapter marked visible). */
    private static Fragment shownPage(HomeActivity2 home) {
        // Only fragments placed in the pager's container are considered, because the manager can
        // hold others. The support FragmentPagerAdapter marks its current item with a true
        // user-visible hint. Returns null when no page qualifies, which makes the caller's
        // instanceof check fail.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.viewPger && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theLocationPicksTheTabAndEachTabShowsItsPage() {
        // A "location" of 3 is expected to select the fourth tab, the chat tab, and to hide the
        // rank button.
        HomeActivity2 home = open(new Intent().putExtra("location", 3));
        ViewPager pager = home.findViewById(R.id.viewPger);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.btv_chat).isSelected());
        assertTrue(shownPage(home) instanceof SessionListFragment);
        assertEquals(View.GONE, home.findViewById(R.id.btv_rank).getVisibility());

        int[] tabs = {R.id.btv_main, R.id.btv_trind, R.id.btv_sv, R.id.btv_chat, R.id.btv_person};
        Class<?>[] pages = {MainFragment.class, TrendsFragment.class, ShortVedioManFragment.class,
                SessionListFragment.class, PersonalFragment.class};
        // The loop walks the tabs from last to first. Starting from index 3, the first click
        // (index 4) already lands on a different tab. Each step then checks the pager index, the
        // page class, and that exactly one tab is selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shownPage(home)));
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], home.findViewById(tab).isSelected());
            }
        }

        // The trends page lists the stand-in's posts.
        home.findViewById(R.id.btv_trind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView trends = shownPage(home).getView().findViewById(R.id.trends_recycler);
        // The trends list is filled asynchronously, so the test waits for more than one item
        // before touching rows.
        Wait.until(() -> trends.getAdapter().getItemCount() > 1);

        // A post's chat button opens the chat with its author.
        trends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The RecyclerView is not attached to a real window here, so it is measured and laid out
        // by hand at 1080x1920. Without this it has no child rows and getChildAt(0) would return
        // null.
        trends.layout(0, 0, 1080, 1920);
        View row = trends.getChildAt(0);
        // The author is read from the adapter data at the row's adapter position, so the check
        // does not depend on the first child being item 0.
        String author = ((UserTrendsPhotoViewHolder2) trends.getAdapter()).getData().get(trends.getChildAdapterPosition(row)).userid;
        row.findViewById(R.id.tv_to_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(author, chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
    }

    @Test
    public void homeBuildsItsListsFromTheGivenOrCachedParametersAndKnowsTheLocation() {
        // Location permission, an enabled GPS provider and a fix at latitude 30.25 and longitude
        // 120.17 are all set before the activity opens, so the activity can read them during
        // startup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.17);
        shadowOf(locations).simulateLocation(here);

        HomeActivity2 cached = open(new Intent());
        // With no "data" extra, the main page's list pager is expected to have four pages. The
        // coordinates are compared as the plain strings "120.17" and "30.25".
        ViewPager lists = shownPage(cached).getView().findViewById(R.id.view_pager);
        assertEquals(4, lists.getAdapter().getCount());
        assertEquals("120.17", HomeActivity2.STR_LONGITUDE);
        assertEquals("30.25", HomeActivity2.STR_LATITUDE);

        // A parameter object with a single tab, passed as the "data" extra, is expected to give
        // the list pager exactly one page instead of four.
        SysParamBean given = new SysParamBean();
        given.nearlist = new ArrayList<>();
        SysParamBean.NearlistBean tab = new SysParamBean.NearlistBean();
        tab.key = "new";
        tab.title = "新人";
        tab.list = "small";
        given.nearlist.add(tab);
        HomeActivity2 home = open(new Intent().putExtra("data", given));
        lists = shownPage(home).getView().findViewById(R.id.view_pager);
        assertEquals(1, lists.getAdapter().getCount());
    }
}
