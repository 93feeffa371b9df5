package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the backend stand-in: the gift lists, sending gifts and the daily say-hello gift, both
 * paid (/gift).
 */
final class Gifts extends Calls {

    private static final long DAY = 24 * 3600;

    Gifts(State s) {
        super(s);
    }

    /** Whether from sent to a say-hello gift within the last day. */
    static boolean greetedToday(State s, String from, String to) {
        for (JsonObject h : s.hellos) {
            if (J.str(h, "from").equals(from) && J.str(h, "to").equals(to)
                    && State.now() - Long.parseLong(J.str(h, "dateline")) < DAY) {
                return true;
            }
        }
        return false;
    }

    /** A gift of the lists, or the praise a short video gets. */
    private JsonObject gift(String id) {
        if (J.str(s.seed.getAsJsonObject("praise_gift"), "id").equals(id)) {
            return s.seed.getAsJsonObject("praise_gift");
        }
        JsonObject groups = s.seed.getAsJsonObject("gifts").getAsJsonObject("allgifts");
        for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
            for (JsonElement g : group.getValue().getAsJsonArray()) {
                if (J.str(g.getAsJsonObject(), "id").equals(id)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** getGiftsListByMode: the seed's gifts with the caller's balance. */
    Object list(Request r) {
        JsonObject me = me(r);
        JsonObject data = s.seed.getAsJsonObject("gifts").deepCopy();
        data.addProperty("money", J.str(me, "rechargemoney"));
        return J.ok("", data);
    }

    /** sendGift: a purchase; a paid gift adds its price to the receiver's charm and earnings. */
    Object send(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject to = s.user(r.given("to_user_id"));
        JsonObject gift = gift(r.given("gift_id"));
        int num = Math.max(1, r.num("num"));
        if (to == null || gift == null || J.str(to, "userid").equals(me)) {
            return J.fail(1, "礼物或用户不存在");
        }
        if (!s.paid(me)) {
            return unpaid("送礼");
        }
        int value = J.num(gift, "price") * num;
        to.addProperty("charmvalue", String.valueOf(J.num(to, "charmvalue") + value));
        to.addProperty("earnedmoney", String.valueOf(J.num(to, "earnedmoney") + value));
        JsonObject video = State.find(s.videos, "id", r.given("video_id"));
        if (video != null) {
            video.addProperty("praise", String.valueOf(J.num(video, "praise") + num));
        }
        return J.ok("赠送成功", J.obj("userid", J.str(to, "userid"), "money", J.str(s.user(me), "rechargemoney")));
    }

    /** giftSayHello: once a day per user, and paid like any gift. */
    Object sayHello(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject to = s.user(r.given("to_user_id"));
        if (to == null || J.str(to, "userid").equals(me)) {
            return J.fail(1, "用户不存在");
        }
        if (greetedToday(s, me, J.str(to, "userid"))) {
            return J.fail(1, "今天你已经搭讪过了");
        }
        if (!s.paid(me)) {
            return unpaid("搭讪");
        }
        s.hellos.add(J.obj("from", me, "to", J.str(to, "userid"), "source", r.given("source"),
                "dateline", String.valueOf(State.now())));
        JsonObject gift = s.seed.getAsJsonObject("say_hello_gift");
        JsonArray says = J.arr(s.seed, "say_list");
        return J.ok("搭讪成功", J.obj("gift_url", J.str(gift, "url"), "gift_id", J.str(gift, "id"),
                "gift_name", J.str(gift, "name"), "say_msg", says.get(s.hellos.size() % says.size()).getAsString()));
    }

    Object floatEntry(Request r) {
        me(r);
        return J.ok("", s.seed.get("gift_float"));
    }
}
