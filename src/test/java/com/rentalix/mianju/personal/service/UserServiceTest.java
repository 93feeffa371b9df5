/*
 * Exercises each group of UserService calls against the BackendServer. Most tests write through
 * one call and read the result back through another. Every test starts from a new device whose
 * HOST points at the backend. Most sign in with Sessions.signIn and then act as that account. A
 * Reply holds each answer: ok() gives the value, and failed(code) is called with the expected
 * error code and returns text the test can search. Two tests point HOST at a local fake server or
 * a closed port to reach the service's own codes 100, -1 and -2. The paid flag they change on the
 * shared server is reset in a finally block.
 */
package com.rentalix.mianju.personal.service;

import static com.rentalix.mianju.personal.service.Sessions.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.douyin.entity.GHResult;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.douyin.entity.SVMyList;
import com.rentalix.mianju.golden_house.entry.HouseList;
import com.rentalix.mianju.home.entity.MyPhotoBean;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.entity.AddPhotoCallbackBean;
import com.rentalix.mianju.personal.entity.AddTrendCallbackBean;
import com.rentalix.mianju.personal.entity.UserConfigInfo;
import com.rentalix.mianju.personal.model.EquipmentInfo;
import com.rentalix.mianju.personal.model.PersonalInfo;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.speed_call.entity.Speedpeoples;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/** Each group of UserService calls against the backend stand-in, and the service's error codes. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    /**
     * One shared instance. The state the tests change lives in UserService's static fields, not in
     * this field.
     */
    private final UserService service = UserService.getInstance();

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    /**
     * Builds one upload entry from a type ("image" or "video") and a URL, in the form
     * addTrendPicture and uploadSV take in a list.
     */
    private static QiniuUploadParams upload(String type, String url) {
        QiniuUploadParams p = new QiniuUploadParams();
        p.setType(type);
        p.setImgUrl(url);
        return p;
    }

    @Test
    public void aDeviceSignsInToTheSameAccountAgain() {
        Reply<EquipmentInfo> first = new Reply<>();
        // An empty old id signs in as this device's own account, so two calls on the same device
        // must return the same userid and usersig.
        UserService.userOldID = "";
        service.getUserid(first);
        assertNotEquals("", first.ok().getData().getUsersig());
        Reply<EquipmentInfo> again = new Reply<>();
        service.getUserid(again);
        assertEquals(first.ok().getData().getUserid(), again.ok().getData().getUserid());
        assertEquals(first.ok().getData().getUsersig(), again.ok().getData().getUsersig());
    }

    @Test
    public void aWrongOldPasswordFailsWithTheServersErrnoAndBody() {
        UserService.userOldID = "10001";
        UserService.oldPwd = "000000";
        Reply<EquipmentInfo> reply = new Reply<>();
        service.getUserid(reply);
        // The wrong password makes the call fail with code 2, and the message carries the server's
        // own text for a bad account or password.
        assertTrue(reply.failed(2).contains("账号或密码错误"));
    }

    @Test
    public void signInAnsweredWithoutAUsersigFailsWith100() throws Exception {
        // Port 0 lets the system choose a free loopback port. Every path answers errno 0 with an
        // empty usersig.
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", ex -> {
            byte[] body = "{\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"30001\",\"usersig\":\"\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        try {
            // HOST is static. The next setUp's useStandIn points it back at the backend.
            MiChatApplication.HOST = "127.0.0.1:" + fake.getAddress().getPort();
            UserService.userOldID = "";
            Reply<EquipmentInfo> reply = new Reply<>();
            service.getUserid(reply);
            // A successful answer with an empty usersig becomes failure code 100, and the message
            // includes the returned userid 30001.
            assertTrue(reply.failed(100).contains("30001"));
        } finally {
            fake.stop(0);
        }
    }

    @Test
    public void anUnreachableHostGivesTheNetworkCodes() throws Exception {
        // Sign in while the backend is still reachable, so the calls below carry a session.
        signIn("", "");
        int port;
        // Binding port 0 and closing the socket at once leaves a port with no listener, so the
        // connections below are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        MiChatApplication.HOST = "127.0.0.1:" + port;
        Reply<PersonalInfo> self = new Reply<>();
        service.getUserinfoByself(new PersonalInfo(), self);
        // The same unreachable host gives -1 from getUserinfoByself but -2 from getNewUserSig.
        self.failed(-1);
        Reply<String> sig = new Reply<>();
        service.getNewUserSig("1", sig);
        sig.failed(-2);
    }

    @Test
    public void anOwnProfileEditShowsInTheNextRead() {
        signIn("", "");
        PersonalInfo edit = new PersonalInfo();
        edit.nickname = "晚风";
        edit.memoText = "喜欢爬山";
        Reply<String> saved = new Reply<>();
        service.setUserinfo(edit, saved);
        saved.ok();
        Reply<PersonalInfo> read = new Reply<>();
        service.getUserinfoByself(new PersonalInfo(), read);
        assertEquals("晚风", read.ok().nickname);
        assertEquals("喜欢爬山", read.ok().memoText);
    }

    @Test
    public void anotherUsersProfileShowsTheCallersFollow() {
        signIn("", "");
        Reply<String> follow = new Reply<>();
        // The follow is made through FriendshipService first, so the profile read afterwards
        // reports isfollow "Y" for the caller.
        new FriendshipService().followUser("10002", follow);
        follow.ok();
        OtherUserInfoReqParam her = new OtherUserInfoReqParam();
        her.userid = "10002";
        Reply<OtherUserInfoReqParam> read = new Reply<>();
        service.getUserinfo(her, read);
        assertEquals("安琪", read.ok().nickname);
        assertEquals("Y", read.ok().isfollow);
    }

    @Test
    public void anUploadedPhotoIsListedAndServedBack() throws Exception {
        signIn("", "");
        File file = File.createTempFile("photo", ".jpg");
        // Three known bytes let the download below be compared byte for byte with the upload.
        Files.write(file.toPath(), new byte[]{7, 8, 9});
        Reply<AddPhotoCallbackBean> added = new Reply<>();
        service.addMyPhoto("N", file, added);
        String id = added.ok().photoid;
        Reply<MyPhotoBean> list = new Reply<>();
        service.getSelfPhototList(list);
        assertTrue(list.ok().getData().stream().anyMatch(p -> id.equals(p.photoid)));
        // The URL from the add reply is fetched directly, which shows the backend serves the
        // stored file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(added.ok().url).build())
                .execute().body().bytes();
        assertArrayEquals(new byte[]{7, 8, 9}, served);
    }

    @Test
    public void aNewPostIsListedWhileAPaidPostStaysLocked() {
        String me = signIn("", "");
        Reply<AddTrendCallbackBean> added = new Reply<>();
        service.addTrendPicture("山顶", "0", "0", Collections.singletonList(upload("image", "http://h/a.jpg")), added);
        String id = added.ok().trendid;
        Reply<List<TrendsModel>> mine = new Reply<>();
        service.getTrendsList(me, 1, mine);
        // The account is new, so the new post is its only one and sits at index 0.
        assertEquals(id, mine.ok().get(0).trendid);
        Reply<String> unlock = new Reply<>();
        service.UnlockTrends("2", unlock);
        assertTrue(unlock.failed(104).contains("in://money_pay"));
    }

    @Test
    public void anUploadedShortVideoWaitsForReviewInTheOwnList() {
        String me = signIn("", "");
        Reply<String> up = new Reply<>();
        service.uploadSV("日落", Arrays.asList(upload("video", "http://h/v.mp4"), upload("image", "http://h/c.jpg")), up);
        up.ok();
        Reply<SVMyList> list = new Reply<>();
        service.getSVList(me, 1, list);
        // The newest upload is the last entry. Its status is "0" after the upload, and img_url
        // takes the image entry's URL, not the video's.
        SVMyList.DataBean video = list.ok().data.get(list.ok().data.size() - 1);
        assertEquals("0", video.status);
        assertEquals("http://h/c.jpg", video.img_url);
    }

    @Test
    public void aGoldenHouseIsBoughtOnlyOnceTheUserHasPaid() {
        String me = signIn("", "");
        Reply<GHResult> refused = new Reply<>();
        // An unpaid buy still arrives through ok(); the refusal is errno 104 inside the GHResult,
        // not a failed Reply.
        service.buyHouse("", "11", "10002", refused);
        assertEquals(104, refused.ok().getErrno());
        // The paid flag lives on the server shared by the whole class, so the finally block clears
        // it for later tests.
        BackendServer.get().setPaid(me, true);
        try {
            Reply<GHResult> bought = new Reply<>();
            service.buyHouse("", "11", "10002", bought);
            assertEquals("7", bought.ok().getPast_time());
            Reply<HouseList> houses = new Reply<>();
            // The house just bought must be the first entry of page 1 of the list.
            service.getGHouseList(1, 1, houses);
            assertEquals(bought.ok().getHouse_id(), houses.ok().data.list.get(0).id);
        } finally {
            BackendServer.get().setPaid(me, false);
        }
    }

    @Test
    public void aWaitingManIsOfferedToAWomanInTheSpeedMatch() {
        String man = signIn("", "");
        Reply<SResult> start = new Reply<>();
        // The new account joins queue "3" first. Signing in to the existing account then switches
        // the session to the side that lists the queue.
        service.boyStart(start, "3");
        assertEquals(0, start.ok().errno);
        signIn("10001", "351907");
        Reply<Speedpeoples> people = new Reply<>();
        service.speedPeoples("get", "3", new ArrayList<>(), people);
        assertTrue(people.ok().data.stream().anyMatch(p -> man.equals(p.user_id)));
    }

    @Test
    public void theCallCheckRefusesAManWhoHasNotPaid() {
        String me = signIn("", "");
        Reply<String> check = new Reply<>();
        // A new, unpaid account is refused with 104, and the text names pay_list.
        service.getBeforCallCheck("pair", me, "10001", "userinfo", "Y", check);
        assertTrue(check.failed(104).contains("pay_list"));
    }

    @Test
    public void aSettingIsKept() {
        signIn("", "");
        Reply<String> set = new Reply<>();
        // The key and value are stored as given and come back in the matching field of
        // UserConfigInfo.
        service.setUserConfig("not_disturb_enable", "1", set);
        set.ok();
        Reply<UserConfigInfo> read = new Reply<>();
        service.getUserConfig(read);
        assertEquals("1", read.ok().not_disturb_enable);
    }
}
