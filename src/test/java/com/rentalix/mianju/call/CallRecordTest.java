/*
 * Plays whole calls between the user signed up at launch and peers 10001 and 10002, then checks
 * what the app derives from them. It checks state events on the EventBus, the heartbeat service
 * intents, speaker routing, MiChatApplication.call_status, the missed-call list and the text of
 * each call record. launch() runs before every test: it opens home, registers the Events collector
 * and gives 10001 a device callback that logs each call id it receives. done() reverses both and
 * drains the main looper. Most steps idle the looper about 300 ms so delayed call handling runs
 * before checks.
 */
package com.rentalix.mianju.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalix.mianju.AppStart;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.entity.CallHeart;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.call.ui.activity.CallAudioActivity;
import com.rentalix.mianju.chat.event.CustomCallRecordEvent;
import com.rentalix.mianju.chat.service.CallHeartService;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.ui.activity.MissCallActivity;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.sendCustomCallRecordUtils;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** A new user dials 10001 (a device played here): the call's states reach its screen, its end a record. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {

    /**
     * Keeps state and record events in arrival order, so tests can index them, for example the
     * third state or the last record.
     */
    public static class Events {
        public final List<TIMCallStateEvent> states = new ArrayList<>();
        public final List<CustomCallRecordEvent> records = new ArrayList<>();

        @Subscribe
        public void on(TIMCallStateEvent e) {
            states.add(e);
        }

        @Subscribe
        public void on(CustomCallRecordEvent e) {
            records.add(e);
        }
    }

    private final Events events = new Events();
    /**
     * Call ids delivered to the 10001 device, one per call in order. Tests wait on its size to
     * know a dial reached the peer.
     */
    private final List<Integer> rung = new ArrayList<>();
    private Activity home;
    private String me;

    @Before
    public void launch() {
        Sessions.useStandIn();
        // Blank userid and old id before launching, so the session id read into me is the one this
        // launch produced.
        UserSession.setUserid("");
        UserService.userOldID = "";
        home = AppStart.launch();
        me = UserSession.getUserid();
        // Only the call id is kept; the type and count arguments are ignored.
        ILVCallManager.getInstance().setPeerDevice("10001", (id, type, n) -> rung.add(id));
        EventBus.getDefault().register(events);
        // As while a chat screen is open: records come as events.
        MiChatActivity.jumpFlag = 0;
    }

    @After
    public void done() {
        EventBus.getDefault().unregister(events);
        // Clears the callback installed in launch() so later dials do not append to this test's
        // list.
        ILVCallManager.getInstance().setPeerDevice("10001", null);
        MiChatActivity.jumpFlag = 1;
        // Runs whatever is still queued, such as delayed call ends, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVoiceCallConnectsBeatsAndEndsWithItsRecord() {
        // Home signed the user in to the call SDK with the session's usersig.
        assertEquals(me, ILiveLoginManager.getInstance().getMyUserId());
        // The account is marked paid on the backend before the voice link is followed.
        BackendServer.get().setPaid(me, true);
        PaseJsonData.parseWebViewTag("in://voice?userid=10001", home);
        Activity screen = Robolectric.buildActivity(CallAudioActivity.class, Wait.started()).setup().get();
        Wait.until(() -> !rung.isEmpty());
        // The id 10001 received is the one the peer side then accepts and ends.
        int call = rung.get(0);
        // call_status 1 marks an outgoing call. The incoming tests see 2 while a call rings there,
        // and 0 when idle.
        assertEquals(1, MiChatApplication.call_status);

        // Accepting as 10001 connects the call, and the first state event carries status 3.
        ILVCallManager.getInstance().acceptCall(call, new ILVCallOption(me));
        Wait.until(() -> !events.states.isEmpty());
        assertEquals(3, events.states.get(0).status);
        // service(true) drains every started service and keeps the last heartbeat intent. Its
        // CallHeart names this call's room id and the peer.
        CallHeart heart = (CallHeart) service(true).getSerializableExtra(CallHeartService.CALLHEART);
        assertEquals(call, heart.AVRoomID);
        assertEquals("10001", heart.friendid);
        // Connected, the speaker key routes the call to the earpiece in the settings' mode.
        AudioManager audio = audio();
        assertTrue(audio.isSpeakerphoneOn());
        // The stored inside-audio mode is set before the click, so the mode the click applies can
        // be checked against MODE_NORMAL.
        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, AudioManager.MODE_NORMAL);
        screen.findViewById(R.id.iv_loudspeaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // A mic event from 10001 with false arrives as the second state, status 5.
        ILiveSDKManager.getInstance().onMicEvent("10001", false);
        assertEquals(5, events.states.get(1).status);
        // A second caller meets the busy answer: the call goes on, and 10001 gets no record of it.
        ILVCallManager.getInstance().makeCallFrom("10002", me, new ILVCallOption("10002").setCallType(1));
        // 300 ms of looper time lets the manager finish handling the second caller before checking
        // that no record appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(events.records.isEmpty());
        assertEquals(1, MiChatApplication.call_status);

        // Seven seconds of talk (as the screen counts them: frames may move the clock past a tick).
        for (int i = 0; i < 100 && !"00:07".equals(sendCustomCallRecordUtils.timeStr); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ILVCallManager.getInstance().endCall(call);
        // The manager posts the end 200 ms later.
        Wait.idle(50);
        // 50 ms of waiting plus 300 ms of looper time passes the manager's delay, so the end has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        // The third state is the end: status 4 with endResult 4, for a connected call ended by the
        // peer.
        assertEquals(4, events.states.get(2).status);
        assertEquals(4, events.states.get(2).endResult);
        CustomCallRecordEvent record = events.records.get(0);
        // Joining type, text and peer into one string shows all three on a mismatch. A connected
        // call gets type 1001, while record() expects 1000 for calls that never connected.
        assertEquals(1001 + " 通话时长 00:07 10001", record.callType + " " + record.desc + " " + record.userId);
        assertEquals(0, MiChatApplication.call_status);
        // The last stop intent belongs to the heartbeat service, so the service stops when the
        // call ends.
        assertEquals(CallHeartService.class.getName(), service(false).getComponent().getClassName());
    }

    /** 10002 rings twice and gives up, 10001 once: home opens the list at the next start; dial calls back. */
    @Test
    public void callsThatEndUnansweredAreListedOnHomeAndDialledBack() {
        // Each ring ends before anyone answers: 10002 twice, then 10001 once.
        for (String caller : new String[]{"10002", "10002", "10001"}) {
            int call = ILVCallManager.getInstance().makeCallFrom(caller, me, new ILVCallOption(caller).setCallType(1));
            // Consumes the answer-screen intent each ring starts, so none is left in the queue for
            // later checks.
            Wait.started();
            ILVCallManager.getInstance().endCall(call);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // With missed calls pending, the next launch leads to MissCallActivity instead of home.
        Activity missed = AppStart.launch();
        assertTrue(missed instanceof MissCallActivity);
        ListView list = missed.findViewById(R.id.lv_miss_call);
        // One row per caller with its count, the most recent caller first: 10001 (1), then 10002
        // (2).
        assertEquals(2, list.getCount());
        assertEquals("10001 (1)", row(list, 0));
        assertEquals("10002 (2)", row(list, 1));

        BackendServer.get().setPaid(me, true);
        // Row 1 is 10002. A fresh view of it is built and its dial button clicked, with the
        // account already paid.
        list.getAdapter().getView(1, null, list).findViewById(R.id.dial).performClick();
        Intent back = Wait.started();
        assertEquals(CallAudioActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("10002", back.getStringExtra("FriendID"));
    }

    /**
     * Builds a fresh view for the row at the index and joins its name and count text, for example
     * "10002 (2)".
     */
    private static String row(ListView list, int at) {
        View row = list.getAdapter().getView(at, null, list);
        return ((TextView) row.findViewById(R.id.nick_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.num)).getText();
    }

    private AudioManager audio() {
        return (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The last start (or stop) of the heartbeat service. */
    private static Intent service(boolean started) {
        // The shadow hands out each queued intent once. The loop drains all pending starts or
        // stops and keeps the last heartbeat one, or null when there is none.
        Intent found = null;
        for (Intent i; (i = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (CallHeartService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Dials 10001 with the manager, lets the SDK report the end, and returns the record's text. */
    private String record(int endResult, String endInfo) {
        // Counted in rung like every dial to 10001; the wait below matches this call's own id.
        int call = ILiveSDKManager.getInstance().makeCall(audio(), "10001", 2, 0, 0);
        Wait.until(() -> rung.contains(call));
        // The record text comes from the endResult and endInfo given to onCallEnd. endCall then
        // ends the call at the manager.
        ILiveSDKManager.getInstance().onCallEnd(call, endResult, endInfo);
        ILVCallManager.getInstance().endCall(call);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Each call to record() is expected to add one record, so the newest is this call's.
        CustomCallRecordEvent last = events.records.get(events.records.size() - 1);
        assertEquals(1000, last.callType);
        return last.desc;
    }

    @Test
    public void eachEndResultHasItsRecord() {
        // Each endResult maps to a fixed text: 8008 is a failure, 3 rejected, 1 cancelled, 2 timed
        // out, 1003 peer hung up and 5 unavailable.
        assertEquals("呼叫失败，请稍后重拨", record(8008, ""));
        assertEquals("已拒接，点击回拨", record(3, "refused"));
        assertEquals("已取消，点击重拨", record(1, "cancelled"));
        assertEquals("呼叫超时", record(2, "no answer"));
        assertEquals("对方已挂断", record(1003, ""));
        assertEquals("对方暂时不方便接听，请稍后再拨", record(5, "line busy"));
        // For 101 the text follows endInfo. Null gives busy, localError and localError1 give
        // network and internal faults, and localError2 counts even inside other text, as "x " plus
        // it shows.
        assertEquals("对方正忙", record(101, null));
        assertEquals("网络异常，请检查网络", record(101, sendCustomCallRecordUtils.localError));
        assertEquals("内部异常，请稍后重拨", record(101, sendCustomCallRecordUtils.localError1));
        assertEquals("网络异常，请检查网络", record(101, "x " + sendCustomCallRecordUtils.localError2));
        // Another 101 signs out of the SDK and in again, as the session's user.
        ILiveLoginManager.getInstance().iLiveLogin("10004", "sig", null);
        assertEquals("对方暂时不方便接听", record(101, "unknown"));
        assertEquals(me, ILiveLoginManager.getInstance().getMyUserId());
        // With call_desc empty, endResult 7 gives the busy text with a trailing period.
        MiChatActivity.call_desc = "";
        assertEquals("对方正忙.", record(7, ""));
        // Baseline for counting records from the calls below.
        int records = events.records.size();

        // An SDK exception while it rings ends the call: that cancel reads as a network fault, once.
        ILiveSDKManager.getInstance().makeCall(audio(), "10001", 1, 0, 0);
        // Twelve record() dials came before, so this is the thirteenth id 10001 has received.
        Wait.until(() -> rung.size() == 13);
        ILiveSDKManager.getInstance().onException(1, 1, "lost");
        Wait.until(() -> events.records.size() == records + 1);
        assertEquals("网络异常，请检查网络", events.records.get(records).desc);
        // The flag is cleared after the one record, so a repeat of that exception does not add
        // another.
        assertFalse(ILiveSDKManager.callExceptionFlag);

        // With jumpFlag the record goes to the peer as a chat message.
        MiChatActivity.jumpFlag = 1;
        ILiveSDKManager.getInstance().makeCall(audio(), "10001", 1, 0, 0);
        Wait.until(() -> rung.size() == 14);
        // The fourteenth call, index 13, is ended from this side before answer, which reads as a
        // cancel.
        ILiveSDKManager.getInstance().endCall(rung.get(13));
        Wait.until(() -> !ConversionDB.queryAllRecord().isEmpty());
        ConversionBean chat = ConversionDB.queryAllRecord().get(0);
        assertEquals("10001", chat.getUser_id());
        assertEquals("[语音通话]", chat.getMsg_summary());
        assertTrue(chat.getMsg_desrc().contains("已取消，点击重拨"));
        // The count only includes the exception's record, so this cancel produced a chat row and
        // no event.
        assertEquals(records + 1, events.records.size());
        assertEquals("0", sendCustomCallRecordUtils.timeStr);
    }
}
