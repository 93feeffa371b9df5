/*
 * Request handlers for profiles, visits, friendliness, guarding, face checks, settings, feedback,
 * the "my page" data and cash-out, which mostly start from the caller's user object returned by
 * me(r) and change it in place. When the caller views another user, userinfo records a visit at
 * the front of s.visits and drops any older visit to the same user. Friendliness is a number
 * string in s.friendly under "from>to", matched against the seed's friend_titles. Submitting a
 * face check sets auth_status to 0. A cash-out subtracts the product's points from earnedmoney and
 * puts its record at the front of s.reflects.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: own profile, other users' profiles, visitors, friendliness,
 * guarding, face-auth status, per-user settings and feedback, the "my page" data and cash-out
 * (/user, /friend, /userconfig, /setting).
 */
final class Profiles extends Calls {

    /** Profile fields setUserinfo and its variants may change. */
    private static final String[] EDITABLE = {"nickname", "birthday", "memotext", "memosound",
            "memomemotime", "area", "work", "height", "interest", "wc", "headpho", "midleheadpho",
            "smallheadpho", "videourl", "checkheadpho", "checkvideourl", "soundprice", "videoprice",
            "canvideo", "canvoice", "canxxoo", "married"};

    Profiles(State s) {
        super(s);
    }

    Object selfInfo(Request r) {
        return J.ok("", State.ownView(me(r)));
    }

    /** setUserinfo and its one-field variants: fields sent blank (" ") stay as they are. */
    Object setUserinfo(Request r) {
        JsonObject u = me(r);
        int changed = 0;
        for (String k : EDITABLE) {
            if (!r.given(k).isEmpty()) {
                u.addProperty(k, r.given(k));
                changed++;
            }
        }
        for (JsonObject up : uploads(r)) {
            s.photos.add(J.obj("photoid", s.nextId("photo"), "userid", J.str(u, "userid"),
                    "url", J.str(up, "imgUrl"), "islock", "N", "iscover", "N", "evaluationok", "0"));
            changed++;
        }
        return changed == 0 ? J.fail(1, "没有要修改的资料") : J.ok("修改成功", null);
    }

    Object setHeadPic(Request r) {
        JsonObject u = me(r);
        String url = r.given("headpho");
        if (url.isEmpty()) {
            return J.fail(1, "头像地址为空");
        }
        for (String k : new String[]{"headpho", "midleheadpho", "smallheadpho"}) {
            u.addProperty(k, url);
        }
        return J.ok("头像已更换", null);
    }

    /**
     * getUserinfo: another user's profile as the caller sees it, under the caller's memo name if
     * one is set; the visit is recorded.
     */
    Object userinfo(Request r) {
        JsonObject me = me(r);
        String myId = J.str(me, "userid");
        JsonObject u = s.user(r.given("userid"));
        if (u == null) {
            return J.fail(1, "用户不存在");
        }
        String id = J.str(u, "userid");
        if (!id.equals(myId)) {
            s.visits.removeIf(v -> J.str(v, "userid").equals(myId) && J.str(v, "to").equals(id));
            s.visits.add(0, J.obj("userid", myId, "to", id, "dateline", State.now()));
        }
        JsonObject v = State.publicView(u);
        String memo = J.str(me.getAsJsonObject("memonames"), id);
        if (!memo.isEmpty()) {
            v.addProperty("nickname", memo);
        }
        for (String k : new String[]{"getfriendly", "getphotoheader", "gettrendheader", "gethonorheader",
                "getgiftheader"}) {
            v.addProperty(k, r.get(k));
        }
        v.addProperty("isfollow", s.follows(myId, id) ? "Y" : "N");
        v.addProperty("isblack", s.denials.contains(myId + ">" + id) ? "Y" : "N");
        v.addProperty("photoscount", String.valueOf(State.where(s.photos, "userid", id).size()));
        v.addProperty("trendscount", String.valueOf(State.where(s.trends, "userid", id).size()));
        v.addProperty("shortVideoNum", String.valueOf(State.where(s.videos, "userid", id).size()));
        v.add("show_medal", Honors.litImages(s, id));
        JsonObject house = Houses.between(s, myId, id);
        v.addProperty("house_id", house == null ? "" : J.str(house, "id"));
        v.addProperty("is_say_hello_gift", Gifts.greetedToday(s, myId, id) ? 1 : 0);
        v.add("friendInfo", friendInfo(myId, id));
        v.addProperty("is_hide_all_gift", J.str(s.config(u), "hide_all_gift"));
        v.add("share", J.obj("title", J.str(u, "nickname"), "body", J.str(u, "memotext"),
                "imgurl", J.str(u, "headpho"), "url", page(r, "user.html?userid=" + id)));
        return J.ok("", v);
    }

    /** The page a shared profile links to. */
    Object userPage(Request r) {
        JsonObject u = s.user(r.given("userid"));
        return new BackendServer.Page(u == null ? "<html><body>用户不存在</body></html>"
                : "<html><body><h3>" + J.esc(J.str(u, "nickname")) + "</h3><p>" + J.esc(J.str(u, "memotext"))
                + "</p></body></html>");
    }

    private JsonObject friendInfo(String from, String to) {
        String level = s.friendly.get(from + ">" + to);
        level = level == null ? "0" : level;
        String title = "";
        for (JsonElement e : s.seed.getAsJsonArray("friend_titles")) {
            JsonObject t = e.getAsJsonObject();
            if (Double.parseDouble(level) >= J.num(t, "from")) {
                title = J.str(t, "title");
            }
        }
        return J.obj("userid", to, "friendly", level, "friendtitle", title, "goldcoin", "0");
    }

    /** setUserFriendly: the caller's friendliness with a user (a number). */
    Object setFriendly(Request r) {
        String me = J.str(me(r), "userid");
        String to = r.given("userid");
        if (s.user(to) == null || to.equals(me)) {
            return J.fail(1, "用户不存在");
        }
        try {
            Double.parseDouble(r.given("friendly"));
        } catch (NumberFormatException e) {
            return J.fail(1, "亲密度不正确");
        }
        s.friendly.put(me + ">" + to, r.given("friendly"));
        return J.ok("设置成功", friendInfo(me, to));
    }

    /** getAccessList: who looked at the caller's profile, newest first, with the config block. */
    Object accessList(Request r) {
        JsonObject me = me(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : State.where(s.visits, "to", J.str(me, "userid"))) {
            JsonObject u = s.user(J.str(v, "userid"));
            if (u != null) {
                JsonObject row = brief(u);
                row.addProperty("age", J.str(u, "age"));
                row.addProperty("dateline", J.str(v, "dateline"));
                rows.add(row);
            }
        }
        JsonObject answer = J.ok("", State.page(rows, r.num("pagenum"), 20));
        answer.add("config", J.obj("isvip", J.str(me.getAsJsonObject("vipInfo"), "yellow").equals("1") ? "1" : "0",
                "total", rows.size()));
        return answer;
    }

    /** getGuardInfo: who guards userid (fromuserid's own guarding first); null data when nobody does. */
    Object guardInfo(Request r) {
        me(r);
        JsonObject g = State.find(State.where(s.guards, "to", r.given("userid")), "from", r.given("fromuserid"));
        List<JsonObject> all = State.where(s.guards, "to", r.given("userid"));
        if (g == null && all.isEmpty()) {
            return J.ok("", null);
        }
        g = g == null ? all.get(0) : g;
        JsonObject guard = s.user(J.str(g, "from"));
        return J.ok("", J.obj("userid", J.str(g, "from"), "nickname", J.str(guard, "nickname"),
                "headpho", J.str(guard, "headpho"), "to_userid", r.given("userid"),
                "dateline", J.str(g, "dateline"), "total", all.size()));
    }

    /** handleGuardRelation: guarding a user is a purchase; unpaid gives 502 with the recharge route. */
    Object handleGuard(Request r) {
        String me = J.str(me(r), "userid");
        String to = r.given("userid");
        if (s.user(to) == null || to.equals(me)) {
            return J.fail(1, "用户不存在");
        }
        if (!s.paid(me)) {
            return J.fail(502, "余额不足", J.obj("gotourl", PAY_ROUTE));
        }
        s.guards.removeIf(g -> J.str(g, "from").equals(me) && J.str(g, "to").equals(to));
        if (!"0".equals(r.given("mode"))) {
            s.guards.add(J.obj("from", me, "to", to, "type", r.given("type"), "dateline", State.now()));
            return J.ok("守护成功", null);
        }
        return J.ok("已取消守护", null);
    }

    /** getAuthStatus: 0 under review, 1 verified, 2 not verified. */
    Object authStatus(Request r) {
        JsonObject u = me(r);
        return J.ok("", J.obj("status", J.num(u, "auth_status"), "avatar", J.str(u, "headpho"),
                "photo", J.str(u, "auth_photo"), "url", page(r, "auth.html")));
    }

    /** sendFaceAuthOk / UploadFileService.uploadAuth: a submitted face check waits for review. */
    Object submitAuth(Request r) {
        JsonObject u = me(r);
        String photo = r.given("url").isEmpty() ? r.given("avatar_url") : r.given("url");
        for (JsonObject up : uploads(r)) {
            photo = J.str(up, "imgUrl");
        }
        if (photo.isEmpty() && r.given("session_id").isEmpty()) {
            return J.fail(1, "请先上传认证照片");
        }
        u.addProperty("auth_photo", photo);
        u.addProperty("auth_status", 0);
        return J.ok("已提交，等待审核", null);
    }

    /**
     * OcrService.getOcrParam: type "ocr" opens an order for the Webank ID-card scan, type "face"
     * (with the order id) adds the face check to it.
     */
    Object ocrTicket(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject order;
        if ("face".equals(r.given("type"))) {
            order = s.ocrOrders.get(r.given("id"));
            if (order == null || !J.str(order, "user_id").equals(me)) {
                return J.fail(1, "订单不存在");
            }
            order.addProperty("face_order_no", State.token(8));
            order.addProperty("face_nonce_str", State.token(16));
        } else if ("ocr".equals(r.given("type"))) {
            String id = s.nextId("order");
            order = J.obj("id", id, "order_no", State.token(8), "ocr_nonce_str", State.token(16),
                    "face_order_no", "", "face_nonce_str", "", "user_id", me);
            s.ocrOrders.put(id, order);
        } else {
            return J.fail(1, "类型不正确");
        }
        return J.ok("", J.obj("ticket", State.token(16), "faceid", J.str(order, "face_order_no"),
                "openAppIdVersion", J.str(s.seed, "webank_version"), "order", order));
    }

    /** OcrService.getOcrResult: an order whose face check was started goes to review. */
    Object ocrResult(Request r) {
        JsonObject u = me(r);
        JsonObject order = s.ocrOrders.get(r.given("id"));
        if (order == null || !J.str(order, "user_id").equals(J.str(u, "userid"))) {
            return J.fail(1, "订单不存在");
        }
        if (J.str(order, "face_order_no").isEmpty()) {
            return J.fail(2, "尚未完成人脸核验");
        }
        u.addProperty("auth_status", 0);
        return J.ok("已提交，等待审核", null);
    }

    Object getConfig(Request r) {
        return J.ok("", s.config(me(r)));
    }

    /** setUserConfig(key, value): only the settings the config holds can be set. */
    Object setConfig(Request r) {
        JsonObject config = s.config(me(r));
        int changed = 0;
        for (String k : config.keySet()) {
            if (r.has(k)) {
                config.addProperty(k, r.given(k));
                changed++;
            }
        }
        return changed == 0 ? J.fail(1, "没有这个设置") : J.ok("设置成功", null);
    }

    Object userReturn(Request r) {
        JsonObject u = me(r);
        if (r.given("memo").isEmpty()) {
            return J.fail(1, "请填写反馈内容");
        }
        s.feedback.add(J.obj("userid", J.str(u, "userid"), "link", r.given("link"),
                "memo", r.given("memo"), "dateline", State.now()));
        return J.ok("感谢您的反馈", null);
    }

    /** SettingService.getMyPam: the "my page" data (PersonalListBean) with the seed's menus. */
    Object myPam(Request r) {
        JsonObject u = me(r);
        String id = J.str(u, "userid");
        int fans = 0;
        int follows = 0;
        int friends = 0;
        for (String p : s.follows) {
            String[] ab = p.split(">");
            if (ab[1].equals(id)) {
                fans++;
                friends += s.follows(id, ab[0]) ? 1 : 0;
            }
            follows += ab[0].equals(id) ? 1 : 0;
        }
        JsonObject menus = s.seed.getAsJsonObject("mypam");
        JsonObject data = J.pick(u, "usernum", "nickname", "telephone_pair", "telephone_pair_voice",
                "memotext", "pwd", "verify", "headpho", "videourl", "rechargemoney", "earnedmoney");
        data.addProperty("rechargemoneydesc", J.str(u, "rechargemoney") + "金币");
        data.addProperty("earnedmoneydesc", J.str(u, "earnedmoney") + "积分");
        data.addProperty("fansNum", String.valueOf(fans));
        data.addProperty("followNum", String.valueOf(follows));
        data.addProperty("friendNum", String.valueOf(friends));
        data.add("vip_info", u.get("vipInfo"));
        data.add("show_medal", Honors.litImages(s, id));
        for (String k : new String[]{"hint", "gopay", "goexchange", "linead", "list_big_icon"}) {
            data.add(k, menus.get(k));
        }
        data.addProperty("helps_url", "web://" + page(r, "help.html"));
        JsonObject answer = J.ok("", data);
        for (String k : new String[]{"boxmenu", "linemenu"}) {
            answer.add(k, menus.get(k));
        }
        // The VIP, coin and points cards, each opening its page on this server.
        JsonArray cards = new JsonArray();
        for (JsonElement e : menus.getAsJsonArray("toplist")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.addProperty("url", page(r, J.str(card, "url")));
            cards.add(card);
        }
        answer.add("toplist", cards);
        return answer;
    }

    /** SettingService's system parameters (SysParamBean), with the official accounts. */
    Object sysParam(Request r) {
        JsonObject data = s.seed.getAsJsonObject("sys_param").deepCopy();
        JsonArray official = new JsonArray();
        for (JsonObject u : s.users.values()) {
            if (u.has("official")) {
                official.add(J.obj("userId", J.str(u, "userid")));
            }
        }
        data.add("official_account", official);
        return J.ok("", data);
    }

    /** SettingService.getSayList: the greeting texts. */
    Object sayList(Request r) {
        me(r);
        return J.ok("", s.seed.get("say_list"));
    }

    /** SettingService.upGradeInfo: the newest version when it is newer than versioncode. */
    Object upgrade(Request r) {
        JsonObject latest = s.seed.getAsJsonObject("latest_version");
        if (r.num("versioncode") >= J.num(latest, "code")) {
            return J.fail(1, "已是最新版本");
        }
        return J.ok("", J.pick(latest, "version", "url"));
    }

    /** PayService.getVipPayList: the VIP products, each with whether the caller holds it. */
    Object vipList(Request r) {
        JsonObject vip = me(r).getAsJsonObject("vipInfo");
        JsonArray products = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("vip_products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("validity", "1".equals(J.str(vip, J.str(p, "vip"))) ? "已开通" : "未开通");
            products.add(p);
        }
        return J.ok("", J.obj("vipProductsBean", products, "pay_list", s.seed.get("pay_list"),
                "adheight", "120", "mainadurl", page(r, "vip.html")));
    }

    /** The chat page's server button (SettingApi.GET_HOT_HEART_INFO). */
    Object hotHeart(Request r) {
        return J.ok("", s.seed.get("hot_heart"));
    }

    /** reflectData: a cash-out product and what the caller has earned. */
    Object reflect(Request r) {
        JsonObject u = me(r);
        JsonObject product = product(r.given("product_id"));
        if (product == null) {
            return J.fail(1, "商品不存在");
        }
        return J.ok("", J.obj("product", product, "earnedmoney", J.str(u, "earnedmoney"),
                "list", s.seed.get("reflect_products")));
    }

    private JsonObject product(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("reflect_products")) {
            if (J.str(e.getAsJsonObject(), "product_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** upReflect: a cash-out request, taken from the caller's earnings and left for review. */
    Object upReflect(Request r) {
        JsonObject u = me(r);
        JsonObject product = product(r.given("product_id"));
        if (product == null) {
            return J.fail(1, "商品不存在");
        }
        if (r.given("account").isEmpty() || r.given("real_name").isEmpty()) {
            return J.fail(1, "请填写收款账号和姓名");
        }
        int cost = J.num(product, "points");
        int earned = J.num(u, "earnedmoney");
        if (earned < cost) {
            return J.fail(1, "积分不足");
        }
        u.addProperty("earnedmoney", String.valueOf(earned - cost));
        JsonObject row = J.obj("id", s.nextId("reflect"), "userid", J.str(u, "userid"),
                "product_id", r.given("product_id"), "money", J.str(product, "money"),
                "mode", r.given("mode"), "account", r.given("account"), "status", "审核中",
                "dateline", State.now());
        s.reflects.add(0, row);
        return J.ok("提现申请已提交", row);
    }

    Object reflectHistory(Request r) {
        String id = J.str(me(r), "userid");
        List<JsonObject> rows = State.where(s.reflects, "userid", id);
        JsonArray out = new JsonArray();
        for (JsonObject row : State.page(rows, r.num("page"), 20)) {
            out.add(row);
        }
        return J.ok("", out);
    }
}
