package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: sign-in by device, registration, third-party and phone binding,
 * usersig renewal, the account switcher, push tokens and account deletion (/user, /userconfig).
 */
final class Accounts extends Calls {

    Accounts(State s) {
        super(s);
    }

    private static String deviceKey(Request r) {
        for (String k : new String[]{"udid", "imei", "mac", "imsi"}) {
            if (!r.given(k).isEmpty()) {
                return k + ":" + r.given(k);
            }
        }
        return "";
    }

    private static JsonObject session(JsonObject u) {
        return J.pick(u, "userid", "usersig", "pwd", "sex", "nickname", "headpho");
    }

    /**
     * getUserid: an old account by user_id (id, usernum or phone) and pwd, else the device's own
     * account, made on its first sign-in.
     */
    Object getUserid(Request r) {
        if (!r.given("user_id").isEmpty()) {
            JsonObject u = account(r.given("user_id"));
            if (u == null || !J.str(u, "pwd").equals(r.given("pwd"))) {
                return J.fail(2, "账号或密码错误");
            }
            return J.ok("", session(u));
        }
        String device = deviceKey(r);
        if (device.isEmpty()) {
            return J.fail(1, "缺少设备信息");
        }
        JsonObject u = s.user(s.devices.get(device));
        if (u == null) {
            u = s.newUser();
            s.devices.put(device, J.str(u, "userid"));
        }
        return J.ok("", session(u));
    }

    private JsonObject account(String idOrPhone) {
        for (JsonObject u : s.users.values()) {
            if (idOrPhone.equals(J.str(u, "userid")) || idOrPhone.equals(J.str(u, "usernum"))
                    || idOrPhone.equals(J.str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    /** userQuickRegister: a new account with the given profile, bound to the device. */
    Object register(Request r) {
        if (r.given("nickname").isEmpty() || r.given("headpho").isEmpty()) {
            return J.fail(1, "请填写昵称并上传头像");
        }
        String phone = r.given("mobile");
        if (!phone.isEmpty() && !r.given("code").equals(s.smsCodes.get(phone))) {
            return J.fail(3, "验证码错误");
        }
        JsonObject u = s.newUser();
        for (String k : new String[]{"nickname", "sex", "headpho", "smallheadpho", "midleheadpho"}) {
            if (!r.given(k).isEmpty()) {
                u.addProperty(k, r.given(k));
            }
        }
        u.addProperty("area", r.given("location"));
        if (!r.given("pwd").isEmpty()) {
            u.addProperty("pwd", r.given("pwd"));
        }
        if (!phone.isEmpty()) {
            u.addProperty("phone", phone);
            s.smsCodes.remove(phone);
        }
        String device = deviceKey(r);
        if (!device.isEmpty()) {
            s.devices.put(device, J.str(u, "userid"));
        }
        return J.ok("注册成功", State.ownView(u));
    }

    /** bindUser: ties a QQ / WeChat openid to the caller. */
    Object bindUser(Request r) {
        JsonObject u = me(r);
        String type = r.given("type");
        if (type.isEmpty() || r.given("openid").isEmpty()) {
            return J.fail(1, "绑定信息不完整");
        }
        JsonObject binds = u.has("binds") ? u.getAsJsonObject("binds") : new JsonObject();
        binds.addProperty(type, r.given("openid"));
        u.add("binds", binds);
        u.addProperty("bind_" + type + "_nickname", r.given("nickname"));
        return J.ok("绑定成功", J.obj("userid", J.str(u, "userid")));
    }

    /** checkQQ_WX_IsOldUser: whether an openid is bound to an account. */
    Object loginCheck(Request r) {
        for (JsonObject u : s.users.values()) {
            JsonObject binds = u.has("binds") ? u.getAsJsonObject("binds") : null;
            if (binds != null && r.given("openid").equals(J.str(binds, r.given("type")))) {
                return J.ok("", J.obj("isold", "1", "userid", J.str(u, "userid")));
            }
        }
        return J.ok("", J.obj("isold", "0", "userid", ""));
    }

    /** One-key phone login (getSY_AppID_AppKey, syRigsterVerify): no such provider here. */
    Object oneKeyLogin(Request r) {
        return J.fail(1, "一键登录不可用，请使用短信验证码登录");
    }

    /** getBaiXianSMS_Code: issues a code for the phone (no SMS leaves this server). */
    Object smsCode(Request r) {
        String phone = r.given("phone");
        if (!phone.matches("1\\d{10}")) {
            return J.fail(1, "手机号格式不正确");
        }
        s.smsCodes.put(phone, State.digits(6));
        return J.ok("验证码已发送", null);
    }

    /**
     * smsRigsterVerify / smsBXRigsterVerify: a right code signs in the phone's account; a phone
     * new here is first bound to the caller, or to a new account.
     */
    Object smsVerify(Request r) {
        String phone = r.given("phone");
        if (phone.isEmpty() || !r.given("code").equals(s.smsCodes.get(phone))) {
            return J.fail(3, "验证码错误");
        }
        s.smsCodes.remove(phone);
        JsonObject u = account(phone);
        if (u == null) {
            u = s.user(r.caller);
            if (u == null) {
                u = s.newUser();
            }
            u.addProperty("phone", phone);
        }
        return J.ok("验证成功", session(u));
    }

    /** getNewUserSig: a fresh usersig for the caller's own account. */
    Object newUserSig(Request r) {
        JsonObject u = me(r);
        if (!J.str(u, "userid").equals(r.given("userid"))) {
            return J.fail(403, "只能更新自己的签名");
        }
        u.addProperty("usersig", State.token(16));
        return J.ok("", J.obj("usersig", J.str(u, "usersig")));
    }

    /** getIdsInfo: the accounts named by user_list[i], for the account switcher. */
    Object idsInfo(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.indexed("user_list")) {
            JsonObject u = s.user(id);
            if (u != null) {
                JsonObject b = brief(u);
                b.addProperty("gold", J.str(u, "rechargemoney"));
                b.addProperty("jifen", J.str(u, "earnedmoney"));
                out.add(b);
            }
        }
        return J.ok("", out);
    }

    Object pushToken(Request r) {
        if (r.given("message_token").isEmpty()) {
            return J.fail(1, "token为空");
        }
        me(r).addProperty("push_token", r.given("message_token"));
        return J.ok("", null);
    }

    /** exitDelete: removes the caller's account; its devices get new accounts afterwards. */
    Object exitDelete(Request r) {
        String id = J.str(me(r), "userid");
        s.users.remove(id);
        s.devices.values().removeIf(id::equals);
        s.follows.removeIf(p -> p.startsWith(id + ">") || p.endsWith(">" + id));
        s.speedPool.values().forEach(pool -> pool.remove(id));
        return J.ok("账号已注销", null);
    }

    /** commitUser: the caller puts a user forward to the service team. */
    Object commitUser(Request r) {
        JsonObject u = me(r);
        if (s.user(r.given("to_user_id")) == null) {
            return J.fail(1, "用户不存在");
        }
        s.feedback.add(J.obj("userid", J.str(u, "userid"), "to_user_id", r.given("to_user_id"),
                "dateline", State.now()));
        return J.ok("提交成功", null);
    }
}
