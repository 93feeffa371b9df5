package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: what the groups of calls share (the caller, the unpaid answer,
 * upload lists).
 */
abstract class Calls {

    /** The answer of a call made without a valid usersig. */
    static final class NotSignedIn extends RuntimeException {
    }

    /** Where the app sends a user who has to pay first (PaseJsonData's recharge route). */
    static final String PAY_ROUTE = "in://money_pay";

    final State s;

    Calls(State s) {
        this.s = s;
    }

    /** The signed-in caller (found by the usersig the request carries). */
    JsonObject me(Request r) {
        JsonObject u = s.user(r.caller);
        if (u == null) {
            throw new NotSignedIn();
        }
        return u;
    }

    static boolean isMan(JsonObject u) {
        return "1".equals(J.str(u, "sex"));
    }

    /** The recharge prompt handed to SendGiftUtil when a purchase meets no money. */
    static String quickPay(String what) {
        return J.obj("title", "余额不足", "content", what + "需要先充值", "buttonname", "去充值",
                "url", PAY_ROUTE).toString();
    }

    /** A purchase refused: the stand-in's billing always answers unpaid unless a test set the user paid. */
    static JsonObject unpaid(String what) {
        return J.fail(104, "余额不足，" + what + "需要先充值",
                J.obj("quick_pay", quickPay(what), "gotourl", PAY_ROUTE));
    }

    /** A user's id, nickname, head and sex, under the key names most list beans read. */
    static JsonObject brief(JsonObject u) {
        return J.obj("user_id", J.str(u, "userid"), "userid", J.str(u, "userid"),
                "nickname", J.str(u, "nickname"), "headpho", J.str(u, "headpho"),
                "smallheadpho", J.str(u, "smallheadpho"), "sex", J.str(u, "sex"));
    }

    /** The URLs of an upload_list (QiniuUploadParams as JSON: type, size, name, hash, imgUrl). */
    static List<JsonObject> uploads(Request r) {
        List<JsonObject> out = new ArrayList<>();
        String text = r.given("upload_list");
        if (text.isEmpty()) {
            return out;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(text);
        } catch (RuntimeException bad) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject() && !J.str(item.getAsJsonObject(), "imgUrl").isEmpty()) {
                    out.add(item.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static boolean isVideo(JsonObject upload) {
        String type = J.str(upload, "type") + J.str(upload, "name");
        return type.contains("video") || type.endsWith(".mp4");
    }

    static JsonArray urls(List<JsonObject> uploads, boolean videos) {
        JsonArray a = new JsonArray();
        for (JsonObject u : uploads) {
            if (isVideo(u) == videos) {
                a.add(J.str(u, "imgUrl"));
            }
        }
        return a;
    }

    /** The address of a page this server serves. */
    static String page(Request r, String name) {
        return "http://" + r.host + "/page/" + name;
    }
}
