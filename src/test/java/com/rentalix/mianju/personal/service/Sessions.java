package com.rentalix.mianju.personal.service;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.EquipmentInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import server.BackendServer;

/** Points the services at the backend stand-in and signs in through UserService.getUserid. */
public final class Sessions {

    private Sessions() {
    }

    /**
     * Call first in @Before: one stand-in per class loader, which HttpApi's static URLs name and
     * every test shares. Each call also makes this a new device (its ANDROID_ID), so the device's
     * own account (signIn("", "")) is new to the test.
     */
    public static void useStandIn() {
        // Set HOST before the check. The assert fails fast if HttpApi's base URL does not point at
        // this host.
        MiChatApplication.HOST = BackendServer.start();
        assertEquals("http://" + MiChatApplication.HOST, HttpApi.BASE_URL);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
    }

    /**
     * Signs in as this device's own account (id "") or an old account, keeps the session and
     * returns the user id.
     */
    public static String signIn(String id, String pwd) {
        // getUserid reads these static fields, and they outlive each test. Every sign-in sets both
        // so no earlier value leaks in.
        UserService.userOldID = id;
        UserService.oldPwd = pwd;
        Reply<EquipmentInfo> reply = new Reply<>();
        UserService.getInstance().getUserid(reply);
        EquipmentInfo info = reply.ok();
        // Stored in UserSession so later service calls go out as this user.
        UserSession.setUserid(info.getData().getUserid());
        UserSession.setUsersig(info.getData().getUsersig());
        return info.getData().getUserid();
    }
}
