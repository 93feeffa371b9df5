/*
 * Shows SetMemoNameDialog over a bare AppCompatActivity and listens on the default EventBus for
 * the RefreshNicknameEvent it posts. For an existing user, saving must post the trimmed name,
 * toast success and dismiss the dialog. For an id without an account, the server's reason is
 * toasted, the dialog closes and no event is posted.
 */
package com.rentalix.mianju.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.event.RefreshNicknameEvent;
import com.rentalix.mianju.personal.service.Sessions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetMemoNameDialogTest {
    /**
     * The last event the bus delivered to this test instance; it stays null if none was posted.
     */
    private RefreshNicknameEvent posted;

    @Subscribe
    public void onEvent(RefreshNicknameEvent event) {
        posted = event;
    }

    @Before
    public void setUp() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        // Registering makes onEvent receive posts; tearDown unregisters so the bus stops holding
        // this instance after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SetMemoNameDialog show(String userid) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SetMemoNameDialog d = new SetMemoNameDialog(userid, null, "小红", a);
        d.show(a.getSupportFragmentManager());
        // executePendingTransactions runs the show transaction at once, so getView() is non-null
        // when the test reads fields from it.
        a.getSupportFragmentManager().executePendingTransactions();
        return d;
    }

    @Test
    public void savesTheMemoNameAndPostsIt() {
        SetMemoNameDialog d = show("10001");
        EditText name = d.getView().findViewById(R.id.et_memoname);
        name.setText(" 同事 ");
        // Idling the main looper runs the work the commit click posts.
        d.getView().findViewById(R.id.rb_commit).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        Wait.until(() -> posted != null);
        // The spaces around the input are gone in the posted name.
        assertEquals("同事", posted.getNickname());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isAdded());
    }

    @Test
    public void aRefusedNameShowsTheReasonAndPostsNothing() {
        SetMemoNameDialog d = show("99999");
        ((EditText) d.getView().findViewById(R.id.et_memoname)).setText("a");
        d.getView().findViewById(R.id.rb_commit).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        Wait.until(() -> !d.isAdded());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(posted);
    }
}
