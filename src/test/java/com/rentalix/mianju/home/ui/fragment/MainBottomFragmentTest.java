/*
 * Robolectric tests of MainBottomFragment, hosted alone in a plain activity. They cover loading,
 * refresh and load-more of the "recommend" list, the one-column big-picture layout and its card
 * height, and how ad entries become banner rows. They also cover a negative errno response that
 * replaces the session's credentials, and the empty states of the "follow", "location" and "new"
 * tabs. Tests using Canned set its body before showing the fragment and stop it in a finally
 * block.
 */
package com.rentalix.mianju.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.Canned;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.adapter.PersonalInfoViewHolder;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainBottomFragmentTest {

    /**
     * commitNow adds the fragment synchronously, so its view and adapter exist as soon as this
     * returns.
     */
    private MainBottomFragment show(String key, boolean bigPic) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainBottomFragment f = MainBottomFragment.getInstance(key, bigPic);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static PersonalInfoViewHolder adapter(MainBottomFragment f) {
        return (PersonalInfoViewHolder) ((RecyclerView) f.getView().findViewById(R.id.main_recycler)).getAdapter();
    }

    /**
     * Builds a JSON array of n users with ids "2000" followed by the index. For example, n = 2
     * gives ids "20000" and "20001" with nicknames "u0" and "u1".
     */
    private static String users(int n) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            s.append(i == 0 ? "" : ",").append("{\"userid\":\"2000").append(i).append("\",\"nickname\":\"u").append(i)
                    .append("\",\"age\":\"20\",\"gender\":\"2\",\"memosound\":\"\"}");
        }
        return s.append("]").toString();
    }

    @Test
    public void listsUsersRefreshesAndLoadsMoreFromTheStandIn() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        MainBottomFragment f = show("recommend", false);
        PersonalInfoViewHolder adapter = adapter(f);
        Wait.until(() -> !adapter.getData().isEmpty());
        int count = adapter.getData().size();
        for (UserlistInfo u : adapter.getData()) {
            assertTrue(u.getItemType() == MainBottomFragment.TYPE_CONTENT || u.getItemType() == MainBottomFragment.TYPE_BANNER);
        }
        // The list is cleared and refreshed, and must come back to the same count. A load-more
        // after 1.5 s must add nothing. The default layout is a two-column grid.
        adapter.getData().clear();
        f.onRefresh();
        Wait.until(() -> adapter.getData().size() == count);
        f.onLoadMore();
        Wait.idle(1500);
        assertEquals(count, adapter.getData().size());
        RecyclerView list = f.getView().findViewById(R.id.main_recycler);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void theBigPictureSwitchShowsOneLargeCardPerRow() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        MainBottomFragment f = show("recommend", true);
        RecyclerView list = f.getView().findViewById(R.id.main_recycler);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // In big-picture mode the grid has one span. A content card's height is 360 dp converted
        // to pixels with rounding: density 1.0 gives 360 and density 1.5 gives 540.
        View card = adapter(f).onCreateViewHolder(list, MainBottomFragment.TYPE_CONTENT).itemView;
        float density = list.getResources().getDisplayMetrics().density;
        assertEquals((int) (360 * density + 0.5f), card.getLayoutParams().height);
    }

    @Test
    public void adsBecomeBannersAndABlockedAccountSignsInAsCustomerService() throws Exception {
        Canned server = new Canned();
        try {
            // Nine users and two ads are expected to give 11 rows. Users fill indices 0-3 and 5-8,
            // the first ad (height "120") is at 4, the second (height "0") at 9, and the ninth
            // user at 10.
            server.body = "{\"errno\":0,\"content\":\"\",\"data\":" + users(9) + ",\"ad_banner\":["
                    + "{\"ad_img_url\":\"\",\"jump_url\":\"in://a\",\"height\":\"120\"},{\"ad_img_url\":\"\",\"jump_url\":\"in://b\",\"height\":\"0\"}]}";
            MainBottomFragment f = show("recommend", false);
            Wait.until(() -> adapter(f).getData().size() == 11);
            List<UserlistInfo> data = adapter(f).getData();
            assertEquals(MainBottomFragment.TYPE_BANNER, data.get(4).getItemType());
            assertEquals(MainBottomFragment.TYPE_BANNER_SMALL, data.get(9).getItemType());
            assertEquals(MainBottomFragment.TYPE_CONTENT, data.get(0).getItemType());

            // A response with errno -1 whose data holds user id, password, sex and usersig is
            // expected, after a refresh, to leave the session signed in as "10000" with usersig
            // "sig".
            server.body = "{\"errno\":-1,\"content\":\"封号\",\"data\":{\"userid\":\"10000\",\"pwd\":\"p\",\"sex\":\"2\","
                    + "\"usersig\":\"sig\",\"message\":\"账号已被封禁\",\"gotourl\":\"chat://10000\"}}";
            f.onRefresh();
            Wait.until(() -> "10000".equals(UserSession.getUserid()));
            assertEquals("sig", UserSession.getUsersig());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyTabShowsItsOwnEmptyState() throws Exception {
        Canned server = new Canned();
        try {
            // The server returns an empty data list for every tab. "follow" must show its own
            // empty text with the location button hidden. "location" must show the location
            // button. "new" must toast no_list_data and keep the empty view hidden.
            server.body = "{\"errno\":0,\"content\":\"\",\"data\":[]}";
            MainBottomFragment follow = show("follow", false);
            Wait.until(() -> follow.emptyWrap.getVisibility() == View.VISIBLE);
            assertEquals(follow.getString(R.string.follow_empty), ((TextView) follow.emptyText).getText().toString());
            assertEquals(View.GONE, follow.openLocation.getVisibility());

            MainBottomFragment location = show("location", false);
            Wait.until(() -> location.emptyWrap.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, location.openLocation.getVisibility());

            MainBottomFragment other = show("new", false);
            String noData = other.getString(R.string.no_list_data);
            Wait.until(() -> noData.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(other.emptyWrap.getVisibility() == View.VISIBLE);
        } finally {
            server.stop();
        }
    }
}
