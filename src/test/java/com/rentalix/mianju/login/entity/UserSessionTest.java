/*
 * Checks that UserSession keeps what saveSession stored across initSession, which reloads the
 * session from storage and copies the id and sex into AppConstants. It also checks that
 * saveSelfHeadpho stores the head picture on its own, without saving the rest of the session.
 */
package com.rentalix.mianju.login.entity;

import static org.junit.Assert.assertEquals;

import com.rentalix.mianju.common.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aSavedSessionComesBackAfterARestart() {
        UserSession.setUserid("1001");
        UserSession.setUsersig("sig-1001");
        UserSession.setUserSex("2");
        UserSession.savePassword("pw");
        UserSession.saveSession();

        // What is only set, not saved, is gone after the restart.
        UserSession.setUserid("2002");
        // initSession acts as the restart here: the unsaved 2002 is dropped and the saved 1001
        // comes back.
        UserSession.initSession();

        assertEquals("1001", UserSession.getUserid());
        assertEquals("sig-1001", UserSession.getUsersig());
        assertEquals("2", UserSession.getUserSex());
        assertEquals("pw", UserSession.getPassword());
        assertEquals("1001", AppConstants.SELF_ID);
        assertEquals("2", AppConstants.SELF_SEX);
    }

    @Test
    public void savingTheHeadKeepsItWithoutSavingTheSession() {
        UserSession.saveSelfHeadpho("http://img/h.jpg");
        UserSession.initSession();
        assertEquals("http://img/h.jpg", UserSession.getSelfHeadpho());
        // Nothing was saved through saveSession in this test, so the user id reads back empty.
        assertEquals("", UserSession.getUserid());
    }
}
