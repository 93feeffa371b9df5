package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in: the speed match (call_type "3" video, "4" voice: men wait in a
 * pool, verified women with approved show media dial them, the man pays per minute) and the check
 * before any call (/speed, /call).
 */
final class Speed extends Calls {

    Speed(State s) {
        super(s);
    }

    private Set<String> pool(String callType) {
        return s.speedPool.computeIfAbsent(callType, k -> new LinkedHashSet<>());
    }

    private JsonObject show(JsonObject u) {
        JsonElement e = u.get("speed_show");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** getShow: a user's face-auth state and speed show media (show_url: the show's video, if any). */
    Object getShow(Request r) {
        me(r);
        JsonObject u = s.user(r.given("user_id"));
        if (u == null) {
            return J.fail(1, "用户不存在");
        }
        String auth = J.str(u, "auth_status");
        JsonObject show = show(u);
        String status;
        if ("4".equals(r.given("call_type"))) {
            status = "1".equals(auth) ? "1" : "0";
        } else {
            status = show == null ? "-1" : J.str(show, "status");
        }
        String video = show == null ? "" : J.str(show, "video_url");
        JsonObject answer = J.ok("", J.obj("status", status, "type", show == null ? "" : J.str(show, "type"),
                "show_url", video, "list", J.obj("img_url", J.arr(show, "img_url"), "video_url", video)));
        answer.addProperty("auth_status", auth);
        answer.addProperty("auth_url", page(r, "auth.html"));
        answer.addProperty("price", J.str(u, "4".equals(r.given("call_type")) ? "soundprice" : "videoprice"));
        return answer;
    }

    /** speedShowUp: the caller's show media ("0" pictures, "1" a video), waiting for review. */
    Object showUp(Request r) {
        JsonObject u = me(r);
        List<JsonObject> ups = uploads(r);
        boolean video = "1".equals(r.given("type"));
        JsonArray media = urls(ups, video);
        if (video ? media.size() != 1 : media.size() < 3) {
            return J.fail(1, video ? "请上传一个视频" : "请至少上传3张照片");
        }
        JsonArray covers = urls(ups, false);
        u.add("speed_show", J.obj("status", "0", "type", video ? "1" : "0",
                "img_url", video ? covers : media, "video_url", video ? media.get(0).getAsString() : ""));
        return J.ok("上传成功，等待审核", null);
    }

    /** boyStart: a man joins the pool of his call type. */
    Object boyStart(Request r) {
        JsonObject u = me(r);
        if (!isMan(u)) {
            return J.fail(1, "仅男用户可以开始速配");
        }
        pool(r.given("call_type")).add(J.str(u, "userid"));
        return J.ok("开始匹配", null);
    }

    Object boyStop(Request r) {
        boolean was = pool(r.given("call_type")).remove(J.str(me(r), "userid"));
        return J.ok(was ? "已退出速配" : "不在速配中", null);
    }

    /** speedPeoples: the men waiting, less those the caller already tried (user_list). */
    Object peoples(Request r) {
        String me = J.str(me(r), "userid");
        Set<String> tried = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.given("user_list")).getAsJsonArray()) {
                tried.add(e.isJsonObject() ? J.str(e.getAsJsonObject(), "user_id") : e.getAsString());
            }
        } catch (RuntimeException noList) {
            tried.clear();
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : pool(r.given("call_type"))) {
            JsonObject man = s.user(id);
            if (man != null && !id.equals(me) && !tried.contains(id)) {
                out.add(J.pick(brief(man), "user_id", "nickname", "headpho"));
            }
        }
        return J.ok("", out);
    }

    /** getSpeedInfo: how many wait, who matched lately, the price, and whether the caller can pay. */
    Object info(Request r) {
        JsonObject u = me(r);
        String type = r.given("call_type");
        List<String> names = new ArrayList<>();
        for (int i = s.matches.size() - 1; i >= 0 && names.size() < 10; i--) {
            JsonObject m = s.matches.get(i);
            if (J.str(m, "call_type").equals(type) && "accept".equals(J.str(m, "result"))) {
                names.add(J.str(s.user(J.str(m, "from")), "nickname"));
            }
        }
        JsonObject show = show(u);
        JsonObject answer = J.ok("", J.obj("total_num", String.valueOf(pool(type).size()),
                "name_list", names, "isMoney_ok", s.paid(J.str(u, "userid")),
                "quick_pay", quickPay("速配"), "price", J.str(s.seed.getAsJsonObject("speed_price"), type),
                "gift", s.seed.get("speed_gift")));
        answer.addProperty("video", show == null ? "" : J.str(show, "video_url"));
        return answer;
    }

    /** acceptSpeed: the man takes a woman's speed call; it is paid per minute. */
    Object accept(Request r) {
        String me = J.str(me(r), "userid");
        if (s.user(r.given("from_user_id")) == null) {
            return J.fail(1, "用户不存在");
        }
        if (!s.paid(me)) {
            return J.fail(-5, "余额不足", J.obj("call_time", "0", "quick_pay", quickPay("速配")));
        }
        pool(r.given("call_type")).remove(me);
        s.matches.add(J.obj("from", r.given("from_user_id"), "to", me, "call_type", r.given("call_type"),
                "result", "accept", "dateline", State.now()));
        return J.ok("", J.obj("call_time", J.str(s.seed, "max_call_time"), "quick_pay", ""));
    }

    /** reject: the man turns a woman's speed call down (status 1 next, 2 refused, 4 unanswered). */
    Object reject(Request r) {
        String me = J.str(me(r), "userid");
        if (s.user(r.given("from_user_id")) == null) {
            return J.fail(1, "用户不存在");
        }
        s.matches.add(J.obj("from", r.given("from_user_id"), "to", me, "call_type", r.given("call_type"),
                "result", "reject", "status", r.given("status"), "dateline", State.now()));
        if (!"in_activity".equals(r.given("type"))) {
            pool(r.given("call_type")).remove(me);
        }
        return J.ok("已拒绝", null);
    }

    /** speedSwitch: whether the caller takes speed calls of a type (telephone_pair / _voice). */
    Object speedSwitch(Request r) {
        JsonObject u = me(r);
        String key = "4".equals(r.given("call_type")) ? "telephone_pair_voice" : "telephone_pair";
        String status = "1".equals(r.given("status")) ? "1" : "0";
        u.addProperty(key, status);
        if ("0".equals(status)) {
            pool(r.given("call_type")).remove(J.str(u, "userid"));
        }
        return J.ok("1".equals(status) ? "已开启速配" : "已关闭速配", null);
    }

    /**
     * getBeforCallCheck: may the caller call to_userid now, and for how long. A refusal carries
     * data.pay_list, which the service reads on every failure.
     */
    Object callCheck(Request r) {
        JsonObject me = me(r);
        String myId = J.str(me, "userid");
        JsonObject to = s.user(r.given("to_userid"));
        boolean video = "Y".equals(r.given("isvideo")) || "1".equals(r.given("isvideo"));
        String payer = isMan(me) ? myId : to != null && isMan(to) ? J.str(to, "userid") : null;
        if (to == null || J.str(to, "userid").equals(myId)) {
            return refuse(1, "用户不存在", "");
        } else if (s.denials.contains(J.str(to, "userid") + ">" + myId)) {
            return refuse(1, "对方已将你拉黑", "");
        } else if ("0".equals(J.str(to, video ? "canvideo" : "canvoice"))) {
            return refuse(1, video ? "对方已关闭视频通话" : "对方已关闭语音通话", "");
        } else if (!isMan(me) && !"1".equals(J.str(me, "auth_status"))) {
            return refuse(404, "请先完成真人认证", "");
        } else if (payer != null && !s.paid(payer)) {
            return payer.equals(myId) ? refuse(104, "余额不足，请先充值", "去充值")
                    : refuse(1, "对方暂时无法接听", "");
        }
        JsonObject answer = J.ok("", J.obj("maxCallTime", J.str(s.seed, "max_call_time"),
                "price", J.str(to, video ? "videoprice" : "soundprice")));
        answer.add("pay_list", J.arr(s.seed, "pay_list"));
        return answer;
    }

    private JsonObject refuse(int errno, String content, String button) {
        return J.fail(errno, content, J.obj("pay_list", J.arr(s.seed, "pay_list"), "content", content,
                "buttonname", button, "quick_pay", button.isEmpty() ? "" : quickPay("通话")));
    }
}
