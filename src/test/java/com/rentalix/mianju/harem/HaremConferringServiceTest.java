/*
 * Calls HaremConferringService directly, without a screen, to check that conferring medal "31" on
 * user "10003" is refused until the signed-in user has paid, and that a successful conferral marks
 * only that medal in the medal list.
 */
package com.rentalix.mianju.harem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HaremConferringServiceTest {

    private String me;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        me = Sessions.signIn("", "");
    }

    @Test
    public void conferringIsPaidAndLightsTheMedal() {
        Reply<String> refused = new Reply<>();
        HaremConferringService.getService().conferring("10003", "31", refused);
        // While unpaid, the call fails with code 104 and a text that holds the pay link.
        assertTrue(refused.failed(104).contains("in://money_pay"));

        BackendServer.get().setPaid(me, true);
        try {
            Reply<String> done = new Reply<>();
            HaremConferringService.getService().conferring("10003", "31", done);
            assertEquals("册封成功", done.ok());
        } finally {
            // Reset before the medal check so the paid state never leaks into other tests.
            BackendServer.get().setPaid(me, false);
        }
        Reply<ConferringBean.DataBean> medals = new Reply<>();
        HaremConferringService.getService().getMedalList("10003", medals);
        ConferringBean.DataBean.MedalListBean first = medals.ok().getMedalList().get(0);
        assertEquals("31", first.getGift_id());
        // Status 1 marks the conferred medal; the next medal stays at 0.
        assertEquals(1, first.getMedal_status());
        assertEquals(0, medals.ok().getMedalList().get(1).getMedal_status());
    }
}
