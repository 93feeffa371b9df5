/*
 * Checks the local cache of other users' profiles, keyed by user id. Saving the same id twice
 * keeps the later JSON, and the three readers return the profile as an entity, as an extended
 * entity and as the raw row. The follow flag can be changed inside the cached profile.
 */
package com.rentalix.mianju.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoDBTest {

    @Test
    public void profileIsKeptAndReadBackInEachShape() {
        // An id with nothing saved yet reads back as null.
        assertNull(OtherUserInfoDB.getOtherUserInfo("9"));
        OtherUserInfoDB.saveOtherUserInfo("9", "{\"userid\":\"9\",\"nickname\":\"Mei\",\"headpho\":\"h.jpg\",\"isfollow\":\"N\"}");
        // The second save under the same id replaces the first, so every reader below sees Mei2.
        OtherUserInfoDB.saveOtherUserInfo("9", "{\"userid\":\"9\",\"nickname\":\"Mei2\",\"headpho\":\"h.jpg\",\"isfollow\":\"N\"}");

        assertEquals("Mei2", OtherUserInfoDB.getOtherUserInfo("9").nickname);
        assertEquals("h.jpg", OtherUserInfoDB.getOtherUserInfoEx("9").headpho);
        assertTrue(OtherUserInfoDB.queryOtherUserInfo("9").json.contains("Mei2"));
    }

    @Test
    public void followFlagIsUpdatedInTheCachedProfile() {
        OtherUserInfoDB.saveOtherUserInfo("9", "{\"userid\":\"9\",\"isfollow\":\"N\"}");
        // isfollow "N" reads as not followed.
        assertFalse(OtherUserInfoDB.isFollowFriend("9"));
        // The update rewrites isfollow inside the cached profile, so a later isFollowFriend reads
        // "Y" as followed.
        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow("9", "Y");
        assertTrue(OtherUserInfoDB.isFollowFriend("9"));
    }
}
