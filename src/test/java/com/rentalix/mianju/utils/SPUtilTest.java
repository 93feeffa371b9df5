/*
 * Checks the defaults SPUtil reads before anything is written: 1 for message sound and call
 * vibration, MODE_IN_COMMUNICATION for the audio mode and 0 for the route. It also checks that
 * writing 0 for message sound reads back as 0.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void soundAndVibrationAreOnUntilTurnedOff() {
        assertEquals(1, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE));
        assertEquals(1, SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE));
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOROUTE));

        SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
        assertEquals(0, SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE));
    }
}
