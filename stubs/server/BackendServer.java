package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's HTTP backend (the PHP API under /user, /photo, /trends, /speed, ...):
 * a small server on 127.0.0.1 at a port chosen at start, answering the forms the services post
 * from in-memory state seeded by server/seed.json (stubs/server/seed.json). Start it with
 * {@link #start()} and point MiChatApplication.HOST at the host:port it returns. The caller of a
 * call is the user whose usersig the form carries. Purchases always answer unpaid; only
 * {@link #setPaid} (a test's own call) lets a user pay, and only {@link #setBlocked} blocks one.
 */
public final class BackendServer {

    /** One call: the answer to a request (JSON, a {@link Page} or a kept file). */
    interface Call {
        Object answer(Request r);
    }

    /** An HTML page answer. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private static final long ONLINE_SECONDS = 300;
    private static BackendServer running;

    private final HttpServer http;
    private final String host;
    private final State state = new State();
    private final Map<String, Call> table = new HashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "127.0.0.1:" + http.getAddress().getPort();
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server once per class loader (later calls reuse it) and returns its
     * "127.0.0.1:PORT".
     */
    public static synchronized String start() {
        return get().host;
    }

    /** The running server, started if need be. */
    public static synchronized BackendServer get() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    /** A test's own call: lets the user's purchases go through (or stop them again). */
    public void setPaid(String userid, boolean paid) {
        synchronized (state) {
            JsonObject u = state.user(userid);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userid);
            }
            u.addProperty("paid", paid);
        }
    }

    /**
     * A test's own call: blocks the user's account (or lifts the block); a blocked user's home
     * list answers errno -1 with the account and the way to customer service.
     */
    public void setBlocked(String userid, boolean blocked) {
        synchronized (state) {
            JsonObject u = state.user(userid);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userid);
            }
            u.addProperty("blocked", blocked);
        }
    }

    /** Runs it on its own: prints host:port and serves until the process ends. */
    public static void main(String[] args) {
        System.out.println(start());
    }

    static boolean online(JsonObject u) {
        return State.now() - J.num(u, "last_seen") < ONLINE_SECONDS;
    }

    /** The one table of the paths the services post to. */
    private void routes() {
        Accounts a = new Accounts(state);
        Profiles p = new Profiles(state);
        Honors h = new Honors(state);
        Media m = new Media(state);
        Houses g = new Houses(state);
        Speed sp = new Speed(state);
        Social so = new Social(state, m);
        Gifts gi = new Gifts(state);

        table.put("/user/get_userid.php", a::getUserid);
        table.put("/user/user_register.php", a::register);
        table.put("/user/bind_user_userid.php", a::bindUser);
        table.put("/user/get_wx_qq_longin_check.php", a::loginCheck);
        table.put("/user/get_sy_appid_appkey.php", a::oneKeyLogin);
        table.put("/user/phone_sy_login_verify.php", a::oneKeyLogin);
        table.put("/user/bai_xian_getphone_code.php", a::smsCode);
        table.put("/user/phone_sms_verify.php", a::smsVerify);
        table.put("/user/phone_sms_bx_verify.php", a::smsVerify);
        table.put("/user/get_newusersig.php", a::newUserSig);
        table.put("/user/get_ids_info.php", a::idsInfo);
        table.put("/user/push_token.php", a::pushToken);
        table.put("/user/commit_user.php", a::commitUser);
        table.put("/userconfig/exit_detele.php", a::exitDelete);

        table.put("/user/get_userinfo_byself.php", p::selfInfo);
        table.put("/user/set_userinfo.php", p::setUserinfo);
        table.put("/user/set_user_head_pic.php", p::setHeadPic);
        table.put("/user/get_userinfo.php", p::userinfo);
        table.put("/user/set_user_friendly.php", p::setFriendly);
        table.put("/friend/get_access_list.php", p::accessList);
        table.put("/user/get_guard_info.php", p::guardInfo);
        table.put("/user/handle_guard_relation.php", p::handleGuard);
        table.put("/user/get_auth_status.php", p::authStatus);
        table.put("/user/face_ahth.php", p::submitAuth);
        table.put("/faceid/get_tickets.php", p::ocrTicket);
        table.put("/faceid/get_result.php", p::ocrResult);
        table.put("/userconfig/get_user_config.php", p::getConfig);
        table.put("/userconfig/set_user_config.php", p::setConfig);
        table.put("/userconfig/user_return.php", p::userReturn);
        table.put("/setting/get_mypam.php", p::myPam);
        table.put("/setting/get_hot_heart_info.php", p::hotHeart);
        table.put("/setting/get_sys_param.php", p::sysParam);
        table.put("/setting/get_say_list.php", p::sayList);
        table.put("/setting/upgrade_info.php", p::upgrade);
        table.put("/page/user.html", p::userPage);
        table.put("/pay/get_vip_list.php", p::vipList);
        table.put("/upload/upload_auth.php", p::submitAuth);
        table.put("/user/get_reflect.php", p::reflect);
        table.put("/user/up_reflect.php", p::upReflect);
        table.put("/user/reflect_history.php", p::reflectHistory);

        table.put("/gstx/medal_list.php", h::medalList);
        table.put("/gstx/canonization.php", h::confer);
        table.put("/gstx/harem.php", h::haremPage);
        table.put("/user/get_new_medals_byuser.php", h::medalsByUser);
        table.put("/user/get_new_medals_data.php", h::medalData);
        table.put("/user/get_new_man_medals_byuser.php", h::manHonors);
        table.put("/user/get_select_concubinage.php", h::concubines);
        table.put("/user/join_cold.php", h::joinCold);

        table.put("/upload/get_qiniu_token.php", m::uploadToken);
        table.put("/upload/qiniu_upload.php", m::upload);
        table.put("/upload/upload_file.php", m::registerUpload);
        table.put("/photo/get_photolist.php", m::photoList);
        table.put("/photo/add_photo.php", m::addPhoto);
        table.put("/photo/add_self_photo.php", m::addPhotoUrls);
        table.put("/photo/delete_photo.php", m::deletePhotos);
        table.put("/photo/unlock_photo.php", m::unlockPhoto);
        table.put("/photo/cover_photo.php", m::coverPhoto);
        table.put("/photo/evaluation_photo.php", m::evaluatePhoto);
        table.put("/trends/get_trendslist_byuser.php", m::trendList);
        table.put("/trends/add_trends.php", m::addTrend);
        table.put("/trends/delete_trend.php", m::deleteTrend);
        table.put("/trends/evaluation_trend.php", m::evaluateTrend);
        table.put("/trends/unlock_trend.php", m::unlockTrend);
        table.put("/short_video/upload.php", m::uploadVideo);
        table.put("/short_video/upload_spring.php", m::uploadVideo);
        table.put("/short_video/list.php", m::myVideos);
        table.put("/short_video/delete.php", m::deleteVideo);
        table.put("/short_video/main_list.php", m::mainVideos);
        table.put("/short_video/girl_list.php", m::girlVideos);
        table.put("/short_video/accosted.php", m::accost);
        table.put("/short_video/accosted_list.php", m::accostedList);
        table.put("/short_video/month_top.php", m::monthTop);

        table.put("/friend/follow_user.php", so::follow);
        table.put("/friend/cancel_follow_user.php", so::unfollow);
        table.put("/friend/denial_user.php", so::deny);
        table.put("/friend/revert_denial.php", so::revertDenial);
        table.put("/friend/set_memo_name.php", so::memoName);
        table.put("/friend/get_rand_send_user_list.php", so::randUsers);
        table.put("/friend/get_follow_list.php", so::followList);
        table.put("/user/get_userlist.php", so::userList);
        table.put("/trends/get_trendslist.php", so::trendFeed);

        table.put("/gift/get_gifts_list_bymode.php", gi::list);
        table.put("/gift/send_gift.php", gi::send);
        table.put("/gift/say_hello.php", gi::sayHello);
        table.put("/gift/gift_float.php", gi::floatEntry);

        table.put("/ghouse/products.php", g::products);
        table.put("/ghouse/buy.php", g::buy);
        table.put("/ghouse/list.php", g::list);
        table.put("/ghouse/set.php", g::set);
        table.put("/ghouse/to_black.php", g::toBlack);
        table.put("/ghouse/black_girls.php", g::blackGirls);
        table.put("/ghouse/info.php", g::info);
        table.put("/ghouse/dynamic.php", g::dynamic);
        table.put("/ghouse/send.php", g::send);
        table.put("/ghouse/greeting.php", g::greeting);
        table.put("/ghouse/send_gift.php", g::sendGift);

        table.put("/speed/get_show.php", sp::getShow);
        table.put("/speed/show_up.php", sp::showUp);
        table.put("/speed/boy_start.php", sp::boyStart);
        table.put("/speed/boy_stop.php", sp::boyStop);
        table.put("/speed/peoples.php", sp::peoples);
        table.put("/speed/info.php", sp::info);
        table.put("/speed/accept.php", sp::accept);
        table.put("/speed/reject.php", sp::reject);
        table.put("/speed/switch.php", sp::speedSwitch);
        table.put("/call/befor_call_check.php", sp::callCheck);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Call call = table.get(path);
            Object out = null;
            if (call != null) {
                Request r = Request.read(ex, host);
                synchronized (state) {
                    r.caller = state.userBySig(r.get("usersig"));
                    if (r.caller != null) {
                        state.user(r.caller).addProperty("last_seen", State.now());
                    }
                    try {
                        out = call.answer(r);
                    } catch (Calls.NotSignedIn e) {
                        out = J.fail(403, "请先登录");
                    }
                }
            } else if (path.startsWith("/files/")) {
                synchronized (state) {
                    out = state.files.get(path.substring(7));
                }
            } else if (path.startsWith("/page/")) {
                JsonElement page = state.seed.getAsJsonObject("pages").get(path.substring(6));
                out = page == null ? null : new Page(page.getAsString());
            }
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof State.Upload) {
                State.Upload file = (State.Upload) out;
                send(ex, 200, file.type, file.bytes);
            } else if (out instanceof Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            byte[] body = J.fail(500, "服务器错误：" + e).toString().getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", body);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
