/*
 * Checks, under Robolectric, how BaseHttpService reads a response envelope of errno, content and
 * data. It also checks that a body that cannot be read becomes a failed result with errno -1
 * instead of an exception. Last, it checks which parameters its two request builders add. The
 * third test sets the UserSession statics before it builds anything, so the common parameters
 * carry that session.
 */
package com.rentalix.mianju.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.login.entity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpServiceTest {

    @Test
    public void envelopeIsRead() {
        // errno arrives here as the string "0" and still counts as success, so the parser must
        // accept a numeric string as well as a number.
        ResponseResult ok = BaseHttpService.parseResponseResult("{\"errno\":\"0\",\"content\":\"done\",\"data\":{\"a\":1}}");
        assertTrue(ok.isSuccess());
        assertEquals("done", ok.getContent());
        assertEquals(1, ok.getJsonData().getAsJsonObject().get("a").getAsInt());

        // A "data" that is JSON null comes back as a JSON null element, not a Java null, so
        // callers can tell it apart from an absent field.
        ResponseResult failed = BaseHttpService.parseResponseResult("{\"errno\":502,\"content\":\"no coins\",\"data\":null}");
        assertFalse(failed.isSuccess());
        assertEquals(502, failed.getErrno());
        assertTrue(failed.getJsonData().isJsonNull());

        // No "data" at all is null, apart from a JSON null.
        assertNull(BaseHttpService.parseResponseResult("{\"errno\":0}").getJsonData());
    }

    @Test
    public void badBodyIsAFailureNotAnException() {
        // Each body fails in a different way: HTML is not JSON, empty text has no value, an array
        // is not an object, and errno "x" is not a number. Each one must still come back as errno
        // -1 and not successful.
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "", "[1,2]", "{\"errno\":\"x\"}"}) {
            ResponseResult result = BaseHttpService.parseResponseResult(body);
            assertEquals(body, -1, result.getErrno());
            assertFalse(body, result.isSuccess());
        }
        // For text that is not JSON, the raw parsed response is also null, not just the errno.
        assertNull(BaseHttpService.parseResponseResult("not json").getJsonResp());
    }

    @Test
    public void commonParamsCarryTheSessionAndFirstParamsDoNot() {
        UserSession.setUserid("1001");
        UserSession.setUsersig("sig-1001");
        BaseHttpService service = new BaseHttpService();

        // addParams after addCommonParams overwrites the userid that the common parameters put in,
        // while usersig keeps the session's value.
        Map<String, String> common = service.addCommonParams(MichatOkHttpUtils.post(), "http://h/x.php")
                .addParams("userid", "2002").build().getParams();
        // A call's own userid (another user) replaces the session's; usersig still names the caller.
        assertEquals("2002", common.get("userid"));
        assertEquals("sig-1001", common.get("usersig"));
        assertTrue(common.containsKey("version"));

        // The same builder path without the session parameters; only the absence of userid and
        // usersig is checked.
        Map<String, String> first = service.addFirstParams(MichatOkHttpUtils.post(), "http://h/x.php").build().getParams();
        assertFalse(first.containsKey("userid"));
        assertFalse(first.containsKey("usersig"));
    }
}
