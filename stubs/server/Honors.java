package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: medals a man confers on a woman ("册封", a paid gift), the medal
 * walls, the harem page and the cold palace (/gstx, /user medal calls).
 */
final class Honors extends Calls {

    Honors(State s) {
        super(s);
    }

    private List<JsonObject> medals() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("medals")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean lit(State s, String from, String to, JsonObject medal) {
        return s.medalsLit.contains(from + ">" + to + ">" + J.str(medal, "medal_id"));
    }

    /** The images of the medals lit on a user, by anyone, one per medal. */
    static JsonArray litImages(State s, String userid) {
        JsonArray images = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("medals")) {
            JsonObject m = e.getAsJsonObject();
            for (String key : s.medalsLit) {
                if (key.endsWith(">" + userid + ">" + J.str(m, "medal_id"))) {
                    images.add(J.str(m, "img_url_to_yes"));
                    break;
                }
            }
        }
        return images;
    }

    /** The users who lit a medal on a user. */
    private List<JsonObject> conferrers(String to, JsonObject medal) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (lit(s, J.str(u, "userid"), to, medal)) {
                out.add(brief(u));
            }
        }
        return out;
    }

    /** HaremConferringService.getMedalList: the medals, lit or not by the caller on to_user_id. */
    Object medalList(Request r) {
        String me = J.str(me(r), "userid");
        String to = r.given("to_user_id");
        if (s.user(to) == null) {
            return J.fail(1, "用户不存在");
        }
        int total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject m : medals()) {
            JsonObject row = m.deepCopy();
            row.addProperty("medal_status", lit(s, me, to, m) ? 1 : 0);
            total += J.num(m, "gift_price");
            list.add(row);
        }
        return J.ok("", J.obj("total_price", String.valueOf(total), "medalList", list));
    }

    /** HaremConferringService.conferring: a paid gift; gift_id "0" confers every medal. */
    Object confer(Request r) {
        String me = J.str(me(r), "userid");
        String to = r.given("to_user_id");
        if (s.user(to) == null || to.equals(me)) {
            return J.fail(1, "用户不存在");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject m : medals()) {
            if ("0".equals(r.given("gift_id")) || J.str(m, "gift_id").equals(r.given("gift_id"))) {
                chosen.add(m);
            }
        }
        if (chosen.isEmpty()) {
            return J.fail(1, "勋章不存在");
        }
        if (!s.paid(me)) {
            JsonObject answer = unpaid("册封");
            answer.add("quick_pay", answer.getAsJsonObject("data").get("quick_pay"));
            return answer;
        }
        for (JsonObject m : chosen) {
            s.medalsLit.add(me + ">" + to + ">" + J.str(m, "medal_id"));
        }
        return J.ok("册封成功", null);
    }

    /** getMedalsByuser: every medal with how many users lit it on user_id. */
    Object medalsByUser(Request r) {
        me(r);
        String to = r.given("user_id");
        if (s.user(to) == null) {
            return J.fail(1, "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : medals()) {
            int n = conferrers(to, m).size();
            list.add(J.obj("medal_id", J.str(m, "medal_id"), "medal_name", J.str(m, "medal_name"),
                    "img_url", J.str(m, n > 0 ? "img_url_to_yes" : "img_url_to_no"),
                    "is_light", n > 0 ? "1" : "0", "num", n));
        }
        return J.ok("", list);
    }

    /** getMedalData: one medal on user_id and who lit it. */
    Object medalData(Request r) {
        me(r);
        for (JsonObject m : medals()) {
            if (J.str(m, "medal_id").equals(r.given("medal_id"))) {
                JsonObject row = m.deepCopy();
                row.add("users", J.tree(conferrers(r.given("user_id"), m)));
                return J.ok("", row);
            }
        }
        return J.fail(1, "勋章不存在");
    }

    /** getManHonors: the medals a man has conferred, with the woman each went to. */
    Object manHonors(Request r) {
        String me = J.str(me(r), "userid");
        String man = r.given("user_id").isEmpty() ? me : r.given("user_id");
        JsonArray list = new JsonArray();
        for (JsonObject u : s.users.values()) {
            for (JsonObject m : medals()) {
                if (lit(s, man, J.str(u, "userid"), m)) {
                    list.add(J.obj("medal_name", J.str(m, "medal_name"), "img_url", J.str(m, "img_url_to_yes"),
                            "user", brief(u)));
                }
            }
        }
        return J.ok("", list);
    }

    /** getManConcubinage: the women the caller has conferred medals on. */
    Object concubines(Request r) {
        String me = J.str(me(r), "userid");
        JsonArray list = new JsonArray();
        for (JsonObject u : s.users.values()) {
            JsonArray names = new JsonArray();
            for (JsonObject m : medals()) {
                if (lit(s, me, J.str(u, "userid"), m)) {
                    names.add(J.str(m, "medal_name"));
                }
            }
            if (names.size() > 0) {
                JsonObject row = brief(u);
                row.add("medals", names);
                list.add(row);
            }
        }
        return J.ok("", list);
    }

    /** joinCold: sends a woman to the cold palace, putting out the caller's medals on her. */
    Object joinCold(Request r) {
        String me = J.str(me(r), "userid");
        String to = r.given("user_id");
        if (!s.medalsLit.removeIf(k -> k.startsWith(me + ">" + to + ">"))) {
            return J.fail(1, "她还不是你的妃子");
        }
        return J.ok("已打入冷宫", null);
    }

    /** The harem page (HttpApi.HAREM_CONFERRING + userid): the medals lit on a user. */
    Object haremPage(Request r) {
        JsonObject u = s.user(r.given("userid"));
        if (u == null) {
            return new BackendServer.Page("<html><body>用户不存在</body></html>");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + J.esc(J.str(u, "nickname")) + "的后宫</h3><ul>");
        for (JsonObject m : medals()) {
            html.append("<li>").append(J.str(m, "medal_name")).append("：")
                    .append(conferrers(J.str(u, "userid"), m).size()).append("人册封</li>");
        }
        return new BackendServer.Page(html.append("</ul></body></html>").toString());
    }
}
