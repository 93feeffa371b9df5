package com.rentalix.mianju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.personal.entity.UserConfigInfo;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The notification settings: sound and vibration kept on the device, do-not-disturb on the server. */
@RunWith(RobolectricTestRunner.class)
public class DebugSetActivityTest {

    @Test
    public void switchesSoundVibrationAndDoNotDisturb() throws Exception {
        // The server-side do-not-disturb is set to "1" before the screen opens, so the screen
        // should load the switch as on.
        Sessions.useStandIn();
        Sessions.signIn("", "");
        Reply<String> set = new Reply<>();
        new UserService().setUserConfig("not_disturb_enable", "1", set);
        set.ok();

        DebugSetActivity activity = Robolectric.buildActivity(DebugSetActivity.class).setup().get();
        // New-message sound starts switched on.
        assertTrue(activity.sbNewmsgvoice.isChecked());
        activity.sbNewmsgvoice.setChecked(false);
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE));
        assertEquals("已关闭新消息声音", ShadowToast.getTextOfLatestToast());
        activity.sbNewmsgshake.setChecked(false);
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR));

        CompoundButton disturb = activity.disturbenable;
        // The switch reflects the server value only after its load, hence the wait.
        Wait.until(disturb::isChecked);
        disturb.setChecked(false);
        // The switch saves in the background: read the setting back until the save has landed.
        Wait.until(() -> {
            Reply<UserConfigInfo> config = new Reply<>();
            new UserService().getUserConfig(config);
            return "0".equals(config.ok().not_disturb_enable);
        });
    }

    @Test
    public void doNotDisturbSwitchesBackWhenTheServerCannotBeReached() throws Exception {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        Reply<String> set = new Reply<>();
        new UserService().setUserConfig("not_disturb_enable", "1", set);
        set.ok();
        DebugSetActivity activity = Robolectric.buildActivity(DebugSetActivity.class).setup().get();
        Wait.until(activity.disturbenable::isChecked);
        String host = MiChatApplication.HOST;
        // Port 0 picks a free port; once the socket is closed nothing listens there, so requests
        // to that HOST fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            MiChatApplication.HOST = "127.0.0.1:" + closed.getLocalPort();
        }
        try {
            activity.disturbenable.setChecked(false);
            // After the failed save the switch turns itself back on.
            Wait.until(activity.disturbenable::isChecked);
        } finally {
            // HOST is static, so it is restored even if the wait fails.
            MiChatApplication.HOST = host;
        }
    }
}
