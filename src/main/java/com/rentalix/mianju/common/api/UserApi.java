/*
 * Builds the address of each backend script in the user module from a host and the script's name.
 * No getter sends a request or checks its host. Most getters take the host from the caller. The
 * five that take no argument read MiChatApplication.HOST at the moment they are called, so a host
 * changed at run time shows up in the next address they return. One shared instance serves all
 * callers, and since the class holds no other state, every instance would give the same addresses.
 */
package com.rentalix.mianju.common.api;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * Account, profile, medal and face-auth addresses. Each is HttpApi.BASE_URL_HEAD + host + "/user" + script.
 */
public class UserApi {
    private static final String MODULE = "/user";
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static UserApi instance;

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * Joins the parts with no escaping or checks: host "h" and script "get_userid" give
     * BASE_URL_HEAD + "h/user/get_userid.php", and a null host is written as the text "null".
     */
    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String BAI_XIAN_GETPHONE_CODE(String host) {
        return url(host, "bai_xian_getphone_code");
    }

    public String BIND_USER_USERID(String host) {
        return url(host, "bind_user_userid");
    }

    public String FACE_AHTH(String host) {
        return url(host, "face_ahth");
    }

    public String GET_GUARD_INFO(String host) {
        return url(host, "get_guard_info");
    }

    public String GET_IDS_INFO(String host) {
        return url(host, "get_ids_info");
    }

    public String GET_NEWUSERSIG(String host) {
        return url(host, "get_newusersig");
    }

    public String GET_NEW_MAN_MEDALS_BYUSER(String host) {
        return url(host, "get_new_man_medals_byuser");
    }

    public String GET_NEW_MEDALS_BYUSER(String host) {
        return url(host, "get_new_medals_byuser");
    }

    public String GET_NEW_MEDALS_DATA(String host) {
        return url(host, "get_new_medals_data");
    }

    public String GET_SELECT_CONCUBINAGE(String host) {
        return url(host, "get_select_concubinage");
    }

    public String GET_SY_APPID_APPKEY(String host) {
        return url(host, "get_sy_appid_appkey");
    }

    public String GET_USERID(String host) {
        return url(host, "get_userid");
    }

    public String GET_USERINFO(String host) {
        return url(host, "get_userinfo");
    }

    public String GET_USERINFO_BYSELF(String host) {
        return url(host, "get_userinfo_byself");
    }

    public String GET_WX_QQ_LONGIN_CHECK(String host) {
        return url(host, "get_wx_qq_longin_check");
    }

    public String HANDLE_GUARD_RELATION(String host) {
        return url(host, "handle_guard_relation");
    }

    public String JOIN_COLD(String host) {
        return url(host, "join_cold");
    }

    public String PHONE_SMS_BX_VERIFY(String host) {
        return url(host, "phone_sms_bx_verify");
    }

    public String PHONE_SMS_VERIFY(String host) {
        return url(host, "phone_sms_verify");
    }

    public String PHONE_SY_LOGIN_VERIFY(String host) {
        return url(host, "phone_sy_login_verify");
    }

    public String PUSH_TOKEN(String host) {
        return url(host, "push_token");
    }

    public String SET_USERINFO(String host) {
        return url(host, "set_userinfo");
    }

    public String SET_USER_FRIENDLY(String host) {
        return url(host, "set_user_friendly");
    }

    public String USER_REGISTER(String host) {
        return url(host, "user_register");
    }

    /**
     * This getter and the four after it take no host and use MiChatApplication.HOST as it is at
     * the time of the call.
     */
    public String GET_AUTH_STATUS() {
        return url(MiChatApplication.HOST, "get_auth_status");
    }

    public String GET_REFLECT() {
        return url(MiChatApplication.HOST, "get_reflect");
    }

    public String REFLECT_HISTORY() {
        return url(MiChatApplication.HOST, "reflect_history");
    }

    public String SET_USER_HEAD_PIC() {
        return url(MiChatApplication.HOST, "set_user_head_pic");
    }

    public String UP_REFLECT() {
        return url(MiChatApplication.HOST, "up_reflect");
    }

    /**
     * Takes its host from the caller, like the getters before GET_AUTH_STATUS.
     */
    public String GET_USERLIST(String host) {
        return url(host, "get_userlist");
    }
}
