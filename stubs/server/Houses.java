package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in: the golden house a man buys for a woman, its settings, posts,
 * greetings and gifts, and the black house he can send a woman to (/ghouse).
 */
final class Houses extends Calls {

    private static final long DAY = 24 * 3600;
    /**
     * The feed's blog_type numbers (HouseMainAdapter's row types): 1 love letter, 2 photos,
     * 3 voice, 4 video, 5 greeting, 6 a plain notice with words and an optional picture (the gift
     * goes there), 7 the woman's greeting offer.
     */
    private static final String GREETING = "5";
    private static final String GIFT = "6";

    Houses(State s) {
        super(s);
    }

    /** The house a man keeps for a woman (either order), or null. */
    static JsonObject between(State s, String a, String b) {
        for (JsonObject h : s.houses) {
            String man = J.str(h, "user_id");
            String woman = J.str(h, "to_user_id");
            if (man.equals(a) && woman.equals(b) || man.equals(b) && woman.equals(a)) {
                return h;
            }
        }
        return null;
    }

    /** "0" when expired, "-1" when it never expires, else the days left. */
    private static String pastTime(JsonObject h) {
        long expire = Long.parseLong(J.str(h, "expire"));
        if (expire < 0) {
            return "-1";
        }
        long left = expire - State.now();
        return left <= 0 ? "0" : String.valueOf((left + DAY - 1) / DAY);
    }

    private JsonObject view(JsonObject h) {
        JsonObject v = J.pick(h, "id", "user_id", "to_user_id", "title", "desc", "boy_name", "girl_name",
                "boy_head", "girl_head", "list_bg");
        v.addProperty("past_time", pastTime(h));
        return v;
    }

    /** A house of the caller's (as man or woman). */
    private JsonObject mine(Request r, String me) {
        JsonObject h = State.find(s.houses, "id", r.given("house_id"));
        return h != null && (J.str(h, "user_id").equals(me) || J.str(h, "to_user_id").equals(me)) ? h : null;
    }

    Object products(Request r) {
        me(r);
        return J.ok("", s.seed.get("house_products"));
    }

    /** buyHouse: a new house (house_id "") or a renewal; always a purchase. */
    Object buy(Request r) {
        JsonObject me = me(r);
        String id = J.str(me, "userid");
        JsonObject product = null;
        JsonObject price = null;
        for (JsonElement p : s.seed.getAsJsonArray("house_products")) {
            for (JsonElement q : p.getAsJsonObject().getAsJsonArray("price_list")) {
                if (J.str(q.getAsJsonObject(), "id").equals(r.given("price_id"))) {
                    product = p.getAsJsonObject();
                    price = q.getAsJsonObject();
                }
            }
        }
        JsonObject woman = s.user(r.given("to_user_id"));
        if (product == null || woman == null) {
            return J.fail(1, "商品或用户不存在");
        }
        JsonObject h = r.given("house_id").isEmpty() ? between(s, id, J.str(woman, "userid")) : mine(r, id);
        if (!r.given("house_id").isEmpty() && h == null) {
            return J.fail(1, "金屋不存在");
        }
        if (!s.paid(id)) {
            return unpaid("购买金屋");
        }
        if (h == null) {
            h = J.obj("id", s.nextId("house"), "user_id", id, "to_user_id", J.str(woman, "userid"),
                    "title", J.str(product, "name"), "desc", "", "boy_name", J.str(me, "nickname"),
                    "girl_name", J.str(woman, "nickname"), "boy_head", J.str(me, "headpho"),
                    "girl_head", J.str(woman, "headpho"), "list_bg", J.str(product, "house_bg"), "expire", "0");
            s.houses.add(h);
        }
        int days = J.num(price, "days");
        long expire = Long.parseLong(J.str(h, "expire"));
        h.addProperty("expire", days < 0 || expire < 0 ? -1 : Math.max(expire, State.now()) + days * DAY);
        h.addProperty("product_id", J.str(product, "id"));
        JsonObject answer = J.ok("购买成功", J.obj("quick_pay", ""));
        answer.addProperty("house_id", J.str(h, "id"));
        answer.addProperty("past_time", pastTime(h));
        return answer;
    }

    /** getGHouseList: the caller's houses, women to recommend, and how many are in the black house. */
    Object list(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject h : s.houses) {
            if (J.str(h, "user_id").equals(me) || J.str(h, "to_user_id").equals(me)) {
                mine.add(view(h));
            }
        }
        List<JsonObject> recommend = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            String id = J.str(u, "userid");
            if ("2".equals(J.str(u, "sex")) && !u.has("official") && between(s, me, id) == null
                    && State.find(State.where(s.blacks, "user_id", me), "to_user_id", id) == null) {
                recommend.add(J.obj("user_id", id, "nickname", J.str(u, "nickname"), "headpho", J.str(u, "headpho")));
            }
        }
        return J.ok("", J.obj("black_count", State.where(s.blacks, "user_id", me).size(),
                "banner", s.seed.get("house_banner"), "list", State.page(mine, r.num("page"), 10),
                "recommend", State.page(recommend, r.num("page_recommend"), 6)));
    }

    /** setHouse: the names, heads and words of a house. */
    Object set(Request r) {
        JsonObject h = mine(r, J.str(me(r), "userid"));
        if (h == null) {
            return J.fail(1, "金屋不存在");
        }
        if ("0".equals(pastTime(h))) {
            return J.fail(1, "金屋已过期，请先续费");
        }
        for (String k : new String[]{"desc", "boy_name", "girl_name", "boy_head", "girl_head"}) {
            if (!r.given(k).isEmpty()) {
                h.addProperty(k, r.given(k));
            }
        }
        return J.ok("保存成功", null);
    }

    /**
     * toBlackHouse: the man sends the woman of his house to the black house and the house goes;
     * sent again with a black-list row (its id is the old house id) it lets her out.
     */
    Object toBlack(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject h = mine(r, me);
        JsonObject woman = s.user(r.given("user_id"));
        if (h == null) {
            JsonObject black = State.find(State.where(s.blacks, "user_id", me), "id", r.given("house_id"));
            if (black == null || !J.str(black, "to_user_id").equals(r.given("user_id"))) {
                return J.fail(1, "金屋不存在");
            }
            s.blacks.remove(black);
            return J.ok("已放出小黑屋", null);
        }
        if (woman == null || !J.str(h, "to_user_id").equals(r.given("user_id"))) {
            return J.fail(1, "金屋不存在");
        }
        s.houses.remove(h);
        s.blacks.add(J.obj("id", J.str(h, "id"), "user_id", me, "to_user_id", r.given("user_id"),
                "girl_name", J.str(woman, "nickname"), "girl_head", J.str(woman, "headpho"),
                "black_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        return J.ok("已打入小黑屋", null);
    }

    Object blackGirls(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : State.where(s.blacks, "user_id", me)) {
            out.add(J.pick(b, "id", "to_user_id", "girl_name", "girl_head", "black_time"));
        }
        return J.ok("", out);
    }

    /** getHouseInfo: one house with its owner and woman. */
    Object info(Request r) {
        JsonObject h = mine(r, J.str(me(r), "userid"));
        if (h == null) {
            return J.fail(1, "金屋不存在");
        }
        JsonObject v = view(h);
        v.addProperty("product_id", J.str(h, "product_id"));
        v.addProperty("blog_count", State.where(s.blogs, "house_id", J.str(h, "id")).size());
        return J.ok("", v);
    }

    /** getGHDanymic: the posts of a house, newest first (blog_type narrows when given). */
    Object dynamic(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject h = mine(r, me);
        if (h == null) {
            return J.fail(1, "金屋不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : State.where(s.blogs, "house_id", J.str(h, "id"))) {
            if (r.given("blog_type").isEmpty() || r.given("blog_type").equals(J.str(b, "blog_type"))) {
                JsonObject v = b.deepCopy();
                v.addProperty("nickname", J.str(s.user(J.str(b, "userid")), "nickname"));
                v.addProperty("my_nickname", J.str(s.user(me), "nickname"));
                out.add(0, v);
            }
        }
        return J.ok("", out);
    }

    private Object post(Request r, String blogType, String content, JsonArray media, String done) {
        String me = J.str(me(r), "userid");
        JsonObject h = mine(r, me);
        if (h == null) {
            return J.fail(1, "金屋不存在");
        }
        if ("0".equals(pastTime(h))) {
            return J.fail(1, "金屋已过期，请先续费");
        }
        s.blogs.add(J.obj("house_id", J.str(h, "id"), "userid", me, "blog_type", blogType,
                "content", content, "media", media, "created_time", String.valueOf(State.now())));
        return J.ok(done, null);
    }

    /** sentGhouse: a post (words, pictures, voice or video) in a house. */
    Object send(Request r) {
        JsonArray media = new JsonArray();
        for (JsonObject up : uploads(r)) {
            media.add(J.obj("url", J.str(up, "imgUrl")));
        }
        if (media.size() == 0 && r.given("content").isEmpty()) {
            return J.fail(1, "内容不能为空");
        }
        return post(r, r.given("blog_type"), r.given("content"), media, "发布成功");
    }

    /** greeting: a greeting card (img) posted in the house. */
    Object greeting(Request r) {
        if (r.given("img").isEmpty()) {
            return J.fail(1, "请选择问候卡片");
        }
        JsonArray media = new JsonArray();
        media.add(J.obj("url", r.given("img")));
        return post(r, GREETING, "", media, "问候成功");
    }

    /** ghSendGift: a gift to the house is a purchase. */
    Object sendGift(Request r) {
        String me = J.str(me(r), "userid");
        if (mine(r, me) == null) {
            return J.fail(1, "金屋不存在");
        }
        if (!s.paid(me)) {
            return unpaid("送礼");
        }
        return post(r, GIFT, "送出了礼物", new JsonArray(), "赠送成功");
    }
}
