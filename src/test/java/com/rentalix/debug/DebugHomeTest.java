package com.rentalix.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.mianju.AppStart;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.activity.WebActivity;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.ui.activity.LockSelfAccountDialog;
import com.rentalix.mianju.impush.IMEventService;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.login.ui.activity.LoginActivity;
import com.rentalix.mianju.personal.model.PersonalInfo;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.personal.ui.activity.SetMemotextActivity;
import com.rentalix.mianju.personal.ui.activity.SetNicknameActivity;
import com.tencent.TIMManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With IS_MI a new user lands on the debug home, signed in to IM; its rows open the lists, the profile and the settings. */
@RunWith(RobolectricTestRunner.class)
public class DebugHomeTest {

    /**
     * The screen that AppStart.launch ended on, rebuilt before each test.
     */
    private Activity home;

    @Before
    public void launch() {
        Sessions.useStandIn();
        // Empty ids in the session and in userOldID make the launch start from a user that has
        // none yet.
        UserSession.setUserid("");
        UserService.userOldID = "";
        AppConstants.IS_MI = true;
        home = AppStart.launch();
        assertTrue(home instanceof DebugHomeActivity);
    }

    @After
    public void back() {
        AppConstants.IS_MI = false;
        // Runs whatever is still queued on the main looper so it does not run inside the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        // Also lets the click debouncer of the bound views take the next click.
        shadowOf(Looper.getMainLooper()).idle();
        return Wait.started();
    }

    private static Activity next(Class<? extends Activity> cls) {
        Intent intent = started();
        // Compares class names because the intent only names its component.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, the way it would be shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list of a row once it has loaded (what shows, as AppStart.describe gives it). */
    private void list(int row, int type, String shows) {
        home.findViewById(row).performClick();
        Activity list = next(DebugListActivity.class);
        // The default of -1 makes a missing "type" extra fail the check as well.
        assertEquals(type, list.getIntent().getIntExtra("type", -1));
        Wait.until(() -> AppStart.describe(list).contains(shows));
    }

    @Test
    public void theRowsOpenTrendsFollowersConversationsAndFollows() {
        home.findViewById(R.id.ll_msg).performClick();
        Activity trends = next(DebugListActivity.class);
        // The trends load in the background; once the first author shows, the second is checked
        // only once.
        Wait.until(() -> AppStart.describe(trends).contains("安琪"));
        assertTrue(AppStart.describe(trends).contains("小雨"));
        // Following the first author from the trends shows in the follows list.
        trends.findViewById(R.id.ll_fol).performClick();
        Wait.until(() -> {
            // Each poll moves the looper clock on by 20 ms, so delayed posts such as the follow
            // result get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "已关注".equals(((TextView) trends.findViewById(R.id.tv_fol)).getText().toString());
        });

        // The follows list, type 3, comes last because it must show the author followed from the
        // trends above.
        list(R.id.ll_love, 1, "还没有人关注你");
        list(R.id.ll_msg_list, 2, "暂无消息");
        list(R.id.ll_fol, 3, "安琪");
    }

    /** Types text into the editor that the profile started for a result, saves, and hands its result back. */
    private static void edit(Activity person, Class<? extends Activity> editor, String was, String text) {
        // The profile starts the editors for a result, so the intent comes from the for-result
        // queue.
        Intent intent = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(editor, intent).setup().get();
        EditText field = screen.findViewById(R.id.et_text);
        assertEquals(was, field.getText().toString());
        field.setText(text);
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());
        // Hands the editor's result code and intent to the profile as the activity stack would,
        // which is how the profile picks up the new text.
        shadowOf(person).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theProfileSavesNicknameAndSignatureAndTheSettingsRowsGoTheirWay() {
        // The IM service that the debug home starts signs the user in to IM.
        Intent im;
        // Skips the other services the launch started until it reaches the IM service.
        while (!IMEventService.class.getName().equals((im = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).getComponent().getClassName())) {
            // other services
        }
        // Start flags 0 and start id 1, as for a first plain start.
        Robolectric.buildService(IMEventService.class, im).create().startCommand(0, 1);
        Wait.until(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()));

        home.findViewById(R.id.ll_set).performClick();
        Activity person = next(DebugPersonActivity.class);
        // The nickname row reads "修改" only once the profile has loaded, so its current name can be
        // read after it.
        Wait.until(() -> "修改".equals(((TextView) person.findViewById(R.id.tv_nickname)).getText().toString()));
        String name = ((TextView) person.findViewById(R.id.tv_name)).getText().toString();
        person.findViewById(R.id.tv_nickname).performClick();
        edit(person, SetNicknameActivity.class, name, "新名字");
        Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        person.findViewById(R.id.tv_autograph).performClick();
        // A new account has no signature yet, so the editor opens empty.
        edit(person, SetMemotextActivity.class, "", "今天也开心");
        assertEquals("今天也开心", ((TextView) person.findViewById(R.id.et_autograph)).getText().toString());
        // The signature is saved in the background: the profile is fetched again from the server
        // until it holds the new text.
        Wait.until(() -> {
            Reply<PersonalInfo> mine = new Reply<>();
            new UserService().getUserinfoByself(null, mine);
            return "今天也开心".equals(mine.ok().memoText);
        });
        Reply<PersonalInfo> mine = new Reply<>();
        new UserService().getUserinfoByself(null, mine);
        assertEquals("新名字", mine.ok().nickname);

        // Empties the started-activity queue so that the next started() reads what the settings
        // row opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the two editors, answered above
        }
        person.findViewById(R.id.tv_set).performClick();
        AppCompatActivity set = (AppCompatActivity) next(DebugSetActivity.class);
        assertTrue(AppStart.describe(set).contains("隐私政策"));
        set.findViewById(R.id.rl_xy).performClick();
        assertEquals(HttpApi.USER_INTRODUCTION, started().getStringExtra("URI"));
        set.findViewById(R.id.rl_zc).performClick();
        Intent policy = started();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(HttpApi.USER_POLICY, policy.getStringExtra("URI"));
        // Message settings open the notification settings screen.
        set.findViewById(R.id.rl_msg).performClick();
        // This is the DebugSetActivity of com.rentalix.mianju, not the one in this test's package;
        // the full name tells them apart.
        Activity messages = next(com.rentalix.mianju.DebugSetActivity.class);
        assertTrue(messages.findViewById(R.id.sb_newmsgvoice).isShown());
        assertTrue(messages.findViewById(R.id.disturbenable).isShown());
        set.findViewById(R.id.rl_exit2).performClick();
        // Lets the dialog fragment attach before the fragment list is read.
        Wait.idle(100);
        assertTrue(set.getSupportFragmentManager().getFragments().get(0) instanceof LockSelfAccountDialog);
        set.findViewById(R.id.rl_exit).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(set.isFinishing());
        // Logging out also signs the user out of IM, which leaves an empty login user.
        assertEquals("", TIMManager.getInstance().getLoginUser());

        // The settings screen is finishing by now, but its view still takes the click, and
        // deleting the account also leads to the login screen.
        set.findViewById(R.id.rl_delete).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
    }
}
