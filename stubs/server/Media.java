/*
 * Request handlers for photos, posts, short videos and uploads, each answering with J.ok or J.fail
 * and reading or changing the shared State lists in place. Uploaded bytes go into s.files under a
 * key, and keep builds the address they are served from using the request's host. A photo or post
 * counts as locked when it is flagged or priced, the viewer is not its owner, and no
 * "user:kind:id" entry is in s.unlocked; unlock adds that entry only when s.paid holds for the
 * caller. Likes are a JSON array of user ids on the item, whose size is written to evaluationok,
 * and the longer lists are cut into pages by State.page.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: albums, posts ("trends"), short videos and the uploads they carry
 * (/photo, /trends, /short_video). Locked photos and posts open only after a purchase.
 */
final class Media extends Calls {

    Media(State s) {
        super(s);
    }

    /** Keeps an uploaded file under key and gives the address this server serves it back at. */
    static String keep(State s, Request r, String key, Request.Upload up) {
        s.files.put(key, new State.Upload(up.type, up.bytes));
        try {
            String path = URLEncoder.encode(key, "UTF-8").replace("+", "%20").replace("%2F", "/");
            return "http://" + r.host + "/files/" + path;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String keep(State s, Request r, Request.Upload up) {
        return keep(s, r, s.nextId("file") + "/" + up.name, up);
    }

    /**
     * QiniuService.getQiNiuToken: an upload token of the caller's, good for an hour, with the
     * folder its files go to and the address they are served from.
     */
    Object uploadToken(Request r) {
        String me = J.str(me(r), "userid");
        String token = State.token(16);
        long expire = State.now() + 3600;
        s.uploadTokens.put(token, J.obj("userid", me, "expire", expire));
        String folder = (r.given("scene").isEmpty() ? "file" : r.given("scene")) + "/" + me + "/";
        return J.ok("", J.obj("token", token, "savepath", folder, "cdnhost", "http://" + r.host + "/files/",
                "expire", expire));
    }

    /** QiniuService.upload: stores the file under key with a token; 401 when the token ran out. */
    Object upload(Request r) {
        JsonObject token = s.uploadTokens.get(r.given("token"));
        if (token == null || Long.parseLong(J.str(token, "expire")) <= State.now()) {
            return J.fail(401, "上传凭证已过期");
        }
        if (r.files.isEmpty() || r.given("key").isEmpty() || r.given("key").contains("..")) {
            return J.fail(1, "没有文件");
        }
        Request.Upload up = r.files.get(0);
        keep(s, r, r.given("key"), up);
        return J.ok("", J.obj("key", r.given("key"), "hash", State.sha1(up.bytes)));
    }

    /** UploadFileService.uploadFile: registers uploaded files; a checked one ("Y") waits for review. */
    Object registerUpload(Request r) {
        me(r);
        List<JsonObject> ups = uploads(r);
        if (ups.isEmpty()) {
            return J.fail(1, "没有文件");
        }
        String url = J.str(ups.get(0), "imgUrl");
        return J.ok("", J.obj("update_status", "Y".equals(r.given("ischeck")) ? "1" : "", "url", url,
                "smallurl", url, "midleurl", url));
    }

    private static boolean on(String flag) {
        return "Y".equals(flag) || "1".equals(flag);
    }

    /** Whether a paid photo or post stays locked for the user. */
    private boolean locked(JsonObject item, String kind, String idKey, String user) {
        return (on(J.str(item, "islock")) || J.num(item, "price") > 0)
                && !J.str(item, "userid").equals(user)
                && !s.unlocked.contains(user + ":" + kind + ":" + J.str(item, idKey));
    }

    /**
     * Unlocking is a purchase: free, own or bought items open, others answer unpaid. A failure
     * carries a data object, which UnlockTrends reads.
     */
    private Object unlock(Request r, List<JsonObject> list, String kind, String idKey, String what) {
        String me = J.str(me(r), "userid");
        JsonObject item = State.find(list, idKey, r.given(idKey));
        if (item == null) {
            return J.fail(1, "内容不存在", new JsonObject());
        }
        if (locked(item, kind, idKey, me)) {
            if (!s.paid(me)) {
                return unpaid(what);
            }
            s.unlocked.add(me + ":" + kind + ":" + J.str(item, idKey));
        }
        return J.ok("已解锁", null);
    }

    /** A like, taken back by cmd "N" or "0". */
    private Object evaluate(Request r, List<JsonObject> list, String idKey) {
        String me = J.str(me(r), "userid");
        JsonObject item = State.find(list, idKey, r.given(idKey));
        if (item == null) {
            return J.fail(1, "内容不存在");
        }
        if (!item.has("likes")) {
            item.add("likes", new JsonArray());
        }
        JsonArray likes = item.getAsJsonArray("likes");
        likes.remove(new JsonPrimitive(me));
        boolean like = !"N".equals(r.given("cmd")) && !"0".equals(r.given("cmd"));
        if (like) {
            likes.add(me);
        }
        item.addProperty("evaluationok", String.valueOf(likes.size()));
        return J.ok(like ? "点赞成功" : "已取消", null);
    }

    // ---- photos

    private JsonObject photoView(JsonObject p, String viewer) {
        JsonObject v = J.pick(p, "photoid", "userid", "url", "iscover", "evaluationok", "dateline");
        v.addProperty("smallurl", J.str(p, "url"));
        v.addProperty("islock", locked(p, "photo", "photoid", viewer) ? "Y" : "N");
        v.addProperty("is_up", J.arr(p, "likes").contains(new JsonPrimitive(viewer)) ? "Y" : "N");
        return v;
    }

    /** getSelfPhototList (no userid: the caller's own) and getOtherPhtotList. */
    Object photoList(Request r) {
        String me = J.str(me(r), "userid");
        String owner = r.given("userid").isEmpty() ? me : r.given("userid");
        if (s.user(owner) == null) {
            return J.fail(1, "用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : State.where(s.photos, "userid", owner)) {
            out.add(photoView(p, me));
        }
        return J.ok("", out);
    }

    /** addMyPhoto ("attachment") and addSelfPhoto ("attachment[]"): multipart pictures. */
    Object addPhoto(Request r) {
        String me = J.str(me(r), "userid");
        if (r.files.isEmpty()) {
            return J.fail(1, "请选择照片");
        }
        JsonObject last = null;
        for (Request.Upload up : r.files) {
            last = J.obj("photoid", s.nextId("photo"), "userid", me, "url", keep(s, r, up),
                    "islock", on(r.given("islock")) ? "Y" : "N", "iscover", "N", "evaluationok", "0",
                    "dateline", State.now());
            s.photos.add(last);
        }
        return J.ok("上传成功", photoView(last, me));
    }

    /** UploadPhoto: album pictures already stored elsewhere, as an upload_list. */
    Object addPhotoUrls(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> ups = uploads(r);
        if (ups.isEmpty()) {
            return J.fail(1, "请选择照片");
        }
        for (JsonObject up : ups) {
            s.photos.add(J.obj("photoid", s.nextId("photo"), "userid", me, "url", J.str(up, "imgUrl"),
                    "islock", "N", "iscover", "N", "evaluationok", "0", "dateline", State.now()));
        }
        return J.ok("上传成功", null);
    }

    /** deleteMyPhoto / deleteSingleMyPhoto: comma-separated ids of the caller's own photos. */
    Object deletePhotos(Request r) {
        String me = J.str(me(r), "userid");
        List<String> ids = Arrays.asList(r.given("ids").split(","));
        boolean removed = s.photos.removeIf(p -> J.str(p, "userid").equals(me) && ids.contains(J.str(p, "photoid")));
        return removed ? J.ok("删除成功", null) : J.fail(1, "照片不存在");
    }

    Object unlockPhoto(Request r) {
        return unlock(r, s.photos, "photo", "photoid", "解锁照片");
    }

    /** coverPhoto: one of the caller's photos becomes (or stops being) the cover. */
    Object coverPhoto(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject p = State.find(State.where(s.photos, "userid", me), "photoid", r.given("photoid"));
        if (p == null) {
            return J.fail(1, "照片不存在");
        }
        boolean cover = on(r.given("iscover"));
        if (cover) {
            for (JsonObject other : State.where(s.photos, "userid", me)) {
                other.addProperty("iscover", "N");
            }
        }
        p.addProperty("iscover", cover ? "Y" : "N");
        return J.ok(cover ? "已设为封面" : "已取消封面", null);
    }

    Object evaluatePhoto(Request r) {
        return evaluate(r, s.photos, "photoid");
    }

    // ---- posts

    private JsonObject trendView(JsonObject t, String viewer) {
        JsonObject u = s.user(J.str(t, "userid"));
        JsonObject v = t.deepCopy();
        v.remove("likes");
        v.addProperty("nickname", J.str(u, "nickname"));
        v.addProperty("smallheadpho", J.str(u, "smallheadpho"));
        v.addProperty("gender", J.str(u, "sex"));
        v.addProperty("age", J.str(u, "age"));
        v.addProperty("verify", J.str(u, "verify"));
        v.addProperty("isfollow", s.follows(viewer, J.str(t, "userid")) ? "Y" : "N");
        v.addProperty("is_up", J.arr(t, "likes").contains(new JsonPrimitive(viewer)) ? "Y" : "N");
        boolean locked = locked(t, "trend", "trendid", viewer);
        v.addProperty("islock", locked ? "Y" : "N");
        v.addProperty("lockhint", locked ? "解锁需要" + J.str(t, "price") + "金币" : "");
        v.addProperty("isvideo", J.arr(t, "pictures").size() > 0
                && "1".equals(J.str(J.arr(t, "pictures").get(0).getAsJsonObject(), "isvideo")) ? "1" : "0");
        v.addProperty("is_say_hello_gift", Gifts.greetedToday(s, viewer, J.str(t, "userid")) ? 1 : 0);
        v.add("share", J.obj("title", J.str(t, "title"), "body", J.str(u, "nickname"),
                "imgurl", J.str(u, "headpho"), "url", ""));
        return v;
    }

    /** The posts of a user (every user's for null), newest first, as the viewer sees them. */
    List<JsonObject> trends(String owner, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.trends) {
            String id = J.str(t, "userid");
            if (owner == null ? s.user(id) != null : owner.equals(id)) {
                out.add(trendView(t, viewer));
            }
        }
        out.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(J.str(t, "dateline"))).reversed());
        return out;
    }

    Object trendList(Request r) {
        String me = J.str(me(r), "userid");
        if (s.user(r.given("userid")) == null) {
            return J.fail(1, "用户不存在");
        }
        return J.ok("", State.page(trends(r.given("userid"), me), r.num("pagenum"), 10));
    }

    /** addTrendVideo / addTrendPicture: a post from uploaded media, priced when price > 0. */
    Object addTrend(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> ups = uploads(r);
        if (ups.isEmpty() && r.given("title").isEmpty()) {
            return J.fail(1, "内容不能为空");
        }
        JsonArray pictures = new JsonArray();
        for (JsonObject up : ups) {
            pictures.add(J.obj("url", J.str(up, "imgUrl"), "converurl", J.str(up, "imgUrl"),
                    "isvideo", isVideo(up) ? "1" : "0"));
        }
        String id = s.nextId("trend");
        long now = State.now();
        s.trends.add(J.obj("trendid", id, "userid", me, "title", r.given("title"),
                "viewmode", r.given("viewmode"), "price", String.valueOf(Math.max(0, r.num("price"))),
                "pictures", pictures, "dateline", String.valueOf(now), "evaluationok", "0",
                "status", "1", "reason", ""));
        return J.ok("发布成功", J.obj("trendid", id, "dateline", String.valueOf(now)));
    }

    Object deleteTrend(Request r) {
        String me = J.str(me(r), "userid");
        boolean removed = s.trends.removeIf(t -> J.str(t, "trendid").equals(r.given("trendid"))
                && J.str(t, "userid").equals(me));
        return removed ? J.ok("删除成功", null) : J.fail(1, "动态不存在");
    }

    Object evaluateTrend(Request r) {
        return evaluate(r, s.trends, "trendid");
    }

    Object unlockTrend(Request r) {
        return unlock(r, s.trends, "trend", "trendid", "解锁动态");
    }

    // ---- short videos

    /** uploadSV and uploadSpringSV: a video (and its cover picture) waiting for review. */
    Object uploadVideo(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> ups = uploads(r);
        JsonArray video = urls(ups, true);
        if (video.size() == 0) {
            return J.fail(1, "请选择视频");
        }
        JsonArray cover = urls(ups, false);
        String id = s.nextId("video");
        s.videos.add(J.obj("id", id, "userid", me, "content", r.given("content"),
                "video_url", video.get(0).getAsString(), "img_url", cover.size() > 0 ? cover.get(0).getAsString() : "",
                "status", "0", "sort", r.given("sort"), "praise", "0", "dateline", String.valueOf(State.now())));
        return J.ok("上传成功，等待审核", J.obj("id", id));
    }

    /** getSVList: a user's own videos (all states for the owner, approved ones for others). */
    Object myVideos(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : State.where(s.videos, "userid", r.given("user_id"))) {
            if (me.equals(J.str(v, "userid")) || "1".equals(J.str(v, "status"))) {
                JsonObject row = J.pick(v, "id", "img_url", "video_url", "content", "status", "praise");
                row.addProperty("praise_xhn", J.str(v, "praise"));
                row.addProperty("gift_img", J.str(s.seed.getAsJsonObject("praise_gift"), "image"));
                out.add(row);
            }
        }
        return J.ok("", State.page(out, r.num("page"), 20));
    }

    Object deleteVideo(Request r) {
        String me = J.str(me(r), "userid");
        boolean removed = s.videos.removeIf(v -> J.str(v, "id").equals(r.given("id")) && J.str(v, "userid").equals(me));
        return removed ? J.ok("删除成功", null) : J.fail(1, "视频不存在");
    }

    /** getSVMainList: approved videos, "top" by praise, otherwise newest; user_id narrows to one user. */
    Object mainVideos(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.videos) {
            JsonObject u = s.user(J.str(v, "userid"));
            // "girl" is her own list as girl_list gives it (every state, same order), by position.
            if (u == null || !"1".equals(J.str(v, "status")) && !"girl".equals(r.given("type"))
                    || !r.given("user_id").isEmpty() && !r.given("user_id").equals(J.str(v, "userid"))) {
                continue;
            }
            JsonObject row = J.pick(v, "id", "userid", "img_url", "video_url", "content");
            row.addProperty("nickname", J.str(u, "nickname"));
            row.addProperty("smallheadpho", J.str(u, "smallheadpho"));
            row.addProperty("gender", J.str(u, "sex"));
            row.addProperty("age", J.str(u, "age"));
            row.addProperty("city", J.str(u, "area"));
            row.addProperty("is_online", BackendServer.online(u) ? "1" : "0");
            row.addProperty("total_video_praise", J.str(v, "praise"));
            row.addProperty("total_video_praise_xhn", J.str(v, "praise"));
            row.addProperty("praise_xhn", J.str(v, "praise"));
            row.addProperty("follow", s.follows(me, J.str(v, "userid")));
            row.add("gift", J.obj("id", J.str(s.seed.getAsJsonObject("praise_gift"), "id"),
                    "image_xhn", J.str(s.seed.getAsJsonObject("praise_gift"), "image")));
            row.add("share", J.obj("title", J.str(v, "content"), "body", J.str(u, "nickname"),
                    "imgurl", J.str(v, "img_url"), "url", J.str(v, "video_url")));
            row.add("hello_list", J.tree(hellos(J.str(v, "id"))));
            list.add(row);
        }
        if ("top".equals(r.given("type"))) {
            list.sort(Comparator.comparingInt((JsonObject v) -> J.num(v, "total_video_praise")).reversed());
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addProperty("top", String.valueOf(i + 1));
            }
        } else if (!"girl".equals(r.given("type"))) {
            list.sort(Comparator.comparingInt((JsonObject v) -> J.num(v, "id")).reversed());
        }
        return J.ok("", State.page(list, r.num("page"), 10));
    }

    /** The accosts on a video, newest first. */
    private List<JsonObject> hellos(String videoId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : State.where(s.accosts, "video_id", videoId)) {
            JsonObject from = s.user(J.str(a, "from"));
            out.add(0, J.obj("user_id", J.str(a, "from"), "nickname", J.str(from, "nickname"),
                    "headpho", J.str(from, "headpho"), "content", J.str(a, "content"),
                    "time", J.str(a, "time"), "gift_img", "", "isGift", false));
        }
        return out;
    }

    /** getSVGirlList: the caller's own videos with the accosts each received. */
    Object girlVideos(Request r) {
        JsonObject me = me(r);
        String id = J.str(me, "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : State.where(s.videos, "userid", id)) {
            List<JsonObject> hellos = hellos(J.str(v, "id"));
            list.add(J.obj("user_id", id, "nickname", J.str(me, "nickname"), "headpho", J.str(me, "headpho"),
                    "content", J.str(v, "content"), "img_url", J.str(v, "img_url"), "time", J.str(v, "dateline"),
                    "video_status", J.str(v, "status"),
                    "gift_img", J.str(s.seed.getAsJsonObject("praise_gift"), "image"),
                    "hello_text", String.valueOf(hellos.size()), "hello_gift", J.str(v, "praise"),
                    "hello_list", hellos));
        }
        int unseen = 0;
        for (JsonObject a : State.where(s.accosts, "to", id)) {
            unseen += J.str(a, "seen").isEmpty() ? 1 : 0;
        }
        // ShortVedioGirlFragment opens a banner in its web screen: a page of this server.
        JsonArray banner = s.seed.getAsJsonArray("sv_banner").deepCopy();
        for (int i = 0; i < banner.size(); i++) {
            JsonObject b = banner.get(i).getAsJsonObject();
            b.addProperty("url", "http://" + r.host + J.str(b, "url"));
        }
        return J.ok("", J.obj("list", State.page(list, r.num("page"), 10), "banner", banner,
                "new_hello", unseen));
    }

    /** svAccosted: a man greets a woman on one of her videos. */
    Object accost(Request r) {
        String me = J.str(me(r), "userid");
        JsonObject v = State.find(s.videos, "id", r.given("id"));
        if (v == null || !J.str(v, "userid").equals(r.given("to_user_id"))) {
            return J.fail(1, "视频不存在");
        }
        if (r.given("content").isEmpty()) {
            return J.fail(1, "请输入搭讪内容");
        }
        s.accosts.add(J.obj("video_id", J.str(v, "id"), "from", me, "to", J.str(v, "userid"),
                "content", r.given("content"), "time", String.valueOf(State.now()), "seen", ""));
        return J.ok("搭讪成功", null);
    }

    /** getAccostedList: who accosted the caller; reading it marks them seen. */
    Object accostedList(Request r) {
        String me = J.str(me(r), "userid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : State.where(s.accosts, "to", me)) {
            JsonObject from = s.user(J.str(a, "from"));
            if (from == null) {
                continue;
            }
            JsonObject row = brief(from);
            row.addProperty("content", J.str(a, "content"));
            row.addProperty("time", J.str(a, "time"));
            row.addProperty("video_id", J.str(a, "video_id"));
            out.add(0, row);
            a.addProperty("seen", "1");
        }
        return J.ok("", out);
    }

    /** The most praised videos (the page ShortVedioGirlFragment shows when the caller has none). */
    Object monthTop(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.videos) {
            if ("1".equals(J.str(v, "status")) && s.user(J.str(v, "userid")) != null) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject v) -> J.num(v, "praise")).reversed());
        StringBuilder html = new StringBuilder("<html><body><h3>人气榜</h3><ol>");
        for (JsonObject v : list) {
            html.append("<li>").append(J.esc(J.str(s.user(J.str(v, "userid")), "nickname")))
                    .append("：").append(J.str(v, "praise")).append("</li>");
        }
        return new BackendServer.Page(html.append("</ol></body></html>").toString());
    }
}
