/*
 * Checks which call endings UmengUtils reports, reading the reports from log lines tagged
 * MobclickAgent.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengUtilsTest {

    /**
     * Gathers the message of each MobclickAgent log line logged so far in this test.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void onlyBusyEndsOfACallAreReported() {
        UserSession.setUserid("1001");
        UmengUtils.getInstance().umeng_send_custom_call_busy(1, "hung up", 1000);
        // An end result of 1 logs nothing.
        assertTrue(events().isEmpty());

        UmengUtils.getInstance().umeng_send_custom_call_busy(8008, "busy", 1000);
        List<String> events = events();
        assertEquals(1, events.size());
        // An end result of 8008 logs exactly one event line, which names the event, the signed-in
        // user id and the end result.
        assertTrue(events.get(0), events.get(0).startsWith("event umeng_call_busy"));
        assertTrue(events.get(0), events.get(0).contains("userid=1001"));
        assertTrue(events.get(0), events.get(0).contains("endResult=8008"));
    }
}
