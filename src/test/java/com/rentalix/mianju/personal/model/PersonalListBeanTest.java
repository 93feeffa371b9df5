/*
 * Reads PersonalListBean in two ways: through SettingService.getMyPam against the backend, and by
 * passing hand-written answers to parseJsonData. These answers show when parsing gives null and
 * which fields can still be null on a non-null bean.
 */
package com.rentalix.mianju.personal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "me" page data as PersonalListBean reads it from the whole answer. */
@RunWith(RobolectricTestRunner.class)
public class PersonalListBeanTest {

    @Test
    public void readsTheMenusAndTheUserFromTheStandInsAnswer() {
        Sessions.useStandIn();
        // A new device account, whose id is the one usernum must match.
        String me = Sessions.signIn("", "");
        Reply<PersonalListBean> reply = new Reply<>();
        new SettingService().getMyPam(reply);
        PersonalListBean bean = reply.ok();
        assertEquals(me, bean.usernum);
        assertEquals(false, bean.boxmenu.isEmpty());
    }

    @Test
    public void aMissingMenuOrAnAnswerWithoutDataGivesNothing() {
        // No boxmenu key at all makes parseJsonData return null, even though data is a valid
        // object.
        assertNull(PersonalListBean.parseJsonData("{\"errno\":0,\"content\":\"\",\"data\":{\"usernum\":\"1\"},\"linemenu\":[]}"));
        // Here data is an array, not an object, and that alone also gives null.
        assertNull(PersonalListBean.parseJsonData("{\"errno\":0,\"content\":\"\",\"data\":[],\"boxmenu\":[],\"linemenu\":[]}"));
        // An explicit boxmenu null still parses: usernum "7" is read, and boxmenu and toplist stay
        // null.
        PersonalListBean noTop = PersonalListBean.parseJsonData(
                "{\"errno\":0,\"content\":\"\",\"data\":{\"usernum\":\"7\"},\"boxmenu\":null,\"linemenu\":[]}");
        assertEquals("7", noTop.usernum);
        assertNull(noTop.boxmenu);
        assertNull(noTop.toplist);
    }
}
