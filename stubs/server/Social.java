package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: follows, the blacklist, memo names, the home tabs' user lists,
 * relation lists and the recommended posts (/friend, /user/get_userlist, /trends/get_trendslist).
 */
final class Social extends Calls {

    private final Media media;

    Social(State s, Media media) {
        super(s);
        this.media = media;
    }

    /** The other user of a relation call (to_user_id), never the caller. */
    private JsonObject other(Request r, String me) {
        JsonObject u = s.user(r.given("to_user_id"));
        return u == null || J.str(u, "userid").equals(me) ? null : u;
    }

    Object follow(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject u = other(r, me);
        if (u == null) {
            return J.fail(1, "用户不存在");
        }
        s.follows.add(me + ">" + J.str(u, "userid"));
        return J.ok("关注成功", null);
    }

    Object unfollow(Request r) {
        String me = J.str(me(r), "userid");
        s.follows.remove(me + ">" + r.given("to_user_id"));
        return J.ok("已取消关注", null);
    }

    /** denialUser: the blacklist; a blacked user can no longer call the caller. */
    Object deny(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject u = other(r, me);
        if (u == null) {
            return J.fail(1, "用户不存在");
        }
        s.denials.add(me + ">" + J.str(u, "userid"));
        s.follows.remove(me + ">" + J.str(u, "userid"));
        return J.ok("已加入黑名单", null);
    }

    Object revertDenial(Request r) {
        String me = J.str(me(r), "userid");
        boolean removed = s.denials.remove(me + ">" + r.given("to_user_id"));
        return removed ? J.ok("已移出黑名单", null) : J.fail(1, "不在黑名单中");
    }

    /** setUserMemoName: the caller's own name for a user, up to 16 characters. */
    Object memoName(Request r) {
        JsonObject me = me(r);
        JsonObject u = other(r, J.str(me, "userid"));
        String name = r.given("memoname");
        if (u == null) {
            return J.fail(1, "用户不存在");
        }
        if (name.length() > 16) {
            return J.fail(1, "备注名太长");
        }
        JsonObject names = me.has("memonames") ? me.getAsJsonObject("memonames") : new JsonObject();
        names.addProperty(J.str(u, "userid"), name);
        me.add("memonames", names);
        return J.ok("备注成功", null);
    }

    /** getRandSendUserList: up to six online-first users of the other sex to greet at once. */
    Object randUsers(Request r) {
        JsonObject me = me(r);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (!J.str(u, "sex").equals(J.str(me, "sex")) && !u.has("official")) {
                pool.add(u);
            }
        }
        Collections.shuffle(pool);
        pool.sort(Comparator.comparing((JsonObject u) -> !BackendServer.online(u)));
        JsonArray out = new JsonArray();
        for (JsonObject u : pool.subList(0, Math.min(6, pool.size()))) {
            out.add(J.pick(brief(u), "userid", "nickname", "headpho"));
        }
        return J.ok("", out);
    }

    /** HomeService.getFollowList: "follow" whom the caller follows, "follower" who follows the caller. */
    Object followList(Request r) {
        String me = J.str(me(r), "userid");
        boolean followers = "follower".equals(r.given("type"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            String id = J.str(u, "userid");
            if (followers ? s.follows(id, me) : s.follows(me, id)) {
                JsonObject row = J.pick(brief(u), "userid", "nickname", "sex", "smallheadpho");
                String level = s.friendly.get(me + ">" + id);
                row.addProperty("friendtitle", level == null ? "" : level);
                row.addProperty("goldcoin", "0");
                out.add(row);
            }
        }
        return J.ok("", State.page(out, r.num("pagenum"), 20));
    }

    /**
     * HomeService.getUserList: a home tab. "follow" lists whom the caller follows, "new" the
     * newest users, "dynamics" the latest posts as cards with the voice introductions and the
     * speed-match entry, "location" users of the caller's area,
     * any other tab the other sex by charm; the seed's ads and top menu come along.
     */
    Object userList(Request r) {
        JsonObject me = me(r);
        String myId = J.str(me, "userid");
        if (s.blocked(myId)) {
            return blockedAnswer(me);
        }
        String tab = r.given("tab");
        List<JsonObject> cards = new ArrayList<>();
        if ("dynamics".equals(tab)) {
            for (JsonObject t : media.trends(null, myId)) {
                JsonObject card = card(s.user(J.str(t, "userid")), myId);
                card.add("show_content", content(t));
                cards.add(card);
            }
            // Then the voice introductions of the others who recorded one (4).
            for (JsonObject u : s.users.values()) {
                if (!J.str(u, "memosound").isEmpty() && !J.str(u, "userid").equals(myId)) {
                    JsonObject card = card(u, myId);
                    card.add("show_content", J.obj("contentType", 4, "contentUrl", J.str(u, "memosound"),
                            "text", J.str(u, "memotext"), "url", new JsonArray()));
                    cards.add(card);
                }
            }
            // The speed match is offered after the first two cards (6).
            cards.add(Math.min(2, cards.size()), J.obj("show_content",
                    J.obj("contentType", 6, "contentUrl", "", "text", "", "url", new JsonArray())));
        } else {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                String id = J.str(u, "userid");
                boolean keep = "follow".equals(tab) ? s.follows(myId, id)
                        : !id.equals(myId) && !u.has("official") && !J.str(u, "sex").equals(J.str(me, "sex"))
                        && (!"location".equals(tab) || J.str(u, "area").equals(J.str(me, "area")));
                if (keep) {
                    users.add(u);
                }
            }
            users.sort("new".equals(tab) ? Comparator.comparingInt((JsonObject u) -> J.num(u, "userid")).reversed()
                    : Comparator.comparingInt((JsonObject u) -> J.num(u, "charmvalue")).reversed());
            for (JsonObject u : users) {
                cards.add(card(u, myId));
            }
        }
        JsonObject answer = J.ok("", State.page(cards, r.num("page"), 20));
        answer.add("ad_banner", s.seed.get("home_ads"));
        answer.add("home_top_menu", s.seed.get("home_top_menu"));
        return answer;
    }

    /**
     * A blocked account's answer (CustomerBean): its own session, the notice, and the chat with
     * the official customer-service account, which is all it is left to use.
     */
    private JsonObject blockedAnswer(JsonObject me) {
        String service = "";
        for (JsonObject u : s.users.values()) {
            if (u.has("official")) {
                service = J.str(u, "userid");
                break;
            }
        }
        JsonObject data = J.pick(me, "userid", "pwd", "sex", "usersig");
        data.addProperty("message", "你的账号已被封禁，如有疑问请联系客服");
        data.addProperty("gotourl", "chat://" + service);
        return J.fail(-1, "账号已被封禁", data);
    }

    /** A user as a home card (UserlistInfo). */
    private JsonObject card(JsonObject u, String viewer) {
        JsonObject c = J.pick(u, "userid", "nickname", "nickname_color", "headpho", "smallheadpho", "age", "area",
                "verify", "memosound", "memotext");
        String id = J.str(u, "userid");
        c.addProperty("gender", J.str(u, "sex"));
        c.addProperty("married", J.num(u, "married"));
        c.addProperty("canxxoo", J.num(u, "canxxoo"));
        c.addProperty("is_online", BackendServer.online(u) ? "1" : "0");
        c.addProperty("assess", J.str(u, "face_value"));
        JsonArray medals = Honors.litImages(s, id);
        c.add("show_medal", medals);
        c.addProperty("medal_img", medals.size() > 0 ? medals.get(0).getAsString() : "");
        c.addProperty("is_say_hello_gift", Gifts.greetedToday(s, viewer, id) ? 1 : 0);
        // Without a colour of its own the name keeps the default one: the key is left out (the
        // feed parses any colour it is given).
        if (J.str(c, "nickname_color").isEmpty()) {
            c.remove("nickname_color");
        }
        return c;
    }

    /** What a post card shows: 2 words, 3 pictures, 5 a video. */
    private static JsonObject content(JsonObject t) {
        JsonArray urls = new JsonArray();
        for (JsonElement p : J.arr(t, "pictures")) {
            urls.add(J.str(p.getAsJsonObject(), "url"));
        }
        int type = urls.size() == 0 ? 2 : "1".equals(J.str(t, "isvideo")) ? 5 : 3;
        return J.obj("contentType", type, "contentUrl", type == 5 ? urls.get(0).getAsString() : "",
                "text", J.str(t, "title"), "url", urls);
    }

    /** HomeService.getTrendsList: everyone's posts, newest first. */
    Object trendFeed(Request r) {
        return J.ok("", State.page(media.trends(null, J.str(me(r), "userid")), r.num("pagenum"), 10));
    }
}
