package com.rentalix.mianju.common.api;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * Backend addresses. Every URL is BASE_URL_HEAD + MiChatApplication.HOST + module + script; the
 * static ones are fixed when this class is first used, so HOST is set before that.
 */
public class HttpApi {
    /**
     * Only the scheme. The per-module Api classes also join it with a host given on each call, so
     * changing it changes their URLs and every constant here together.
     */
    public static final String BASE_URL_HEAD = "http://";
    /**
     * Every constant below is built from this, so the HOST value read here flows into all of them,
     * nested groups included.
     */
    public static final String BASE_URL = BASE_URL_HEAD + MiChatApplication.HOST;

    public static final String USER_POLICY = BASE_URL + "/page/policy.html";
    public static final String USER_INTRODUCTION = BASE_URL + "/page/agreement.html";
    /** Auto-start help pages, opened through PaseJsonData as web links. */
    public static final String START_HELPER = "web://" + BASE_URL + "/page/start_helper.html";
    public static final String START_HELPER_W = "web://" + BASE_URL + "/page/start_helper_w.html";
    /** The harem page of a user; the user id is appended. */
    public static final String HAREM_CONFERRING = "web://" + BASE_URL + "/gstx/harem.php?userid=";

    /**
     * Each nested holder reads BASE_URL when it is first used, and HttpApi is set up by then.
     */
    public static class User {
        public static final String COMMITF = BASE_URL + "/user/commit_user.php";
        public static final String GET_USERINFO_BYSELF = BASE_URL + "/user/get_userinfo_byself.php";
    }

    public static class Setting {
        public static final String GET_SYS_PARAM = BASE_URL + "/setting/get_sys_param.php";
        public static final String GET_MYPAM = BASE_URL + "/setting/get_mypam.php";
    }

    public static class UserConfig {
        public static final String GET_USER_CONFIG = BASE_URL + "/userconfig/get_user_config.php";
    }

    /**
     * Same address as TrendsApi.GET_TRENDSLIST_BYUSER gives for the startup host, but fixed
     * instead of built per call.
     */
    public static class Trends {
        public static final String GET_TRENDSLIST_BYUSER = BASE_URL + "/trends/get_trendslist_byuser.php";
    }

    public static class Gift {
        public static final String GET_GIFTS_LIST_BYMODE = BASE_URL + "/gift/get_gifts_list_bymode.php";
        public static final String SEND_GIFT = BASE_URL + "/gift/send_gift.php";
        public static final String SAY_HELLO = BASE_URL + "/gift/say_hello.php";
        public static final String GIFT_FLOAT = BASE_URL + "/gift/gift_float.php";
    }

    public static class SVideo {
        public static final String UPLOAD_VIDEO = BASE_URL + "/short_video/upload.php";
        public static final String UPLOAD_SPRING_VIDEO = BASE_URL + "/short_video/upload_spring.php";
        public static final String SV_LIST = BASE_URL + "/short_video/list.php";
        public static final String SV_DELETE = BASE_URL + "/short_video/delete.php";
        public static final String SV_MAIN_LIST = BASE_URL + "/short_video/main_list.php";
        public static final String SV_GIRL_LIST = BASE_URL + "/short_video/girl_list.php";
        public static final String SV_ACCOSTED = BASE_URL + "/short_video/accosted.php";
        public static final String SV_ACCOSTED_LIST = BASE_URL + "/short_video/accosted_list.php";
    }

    public static class GHouse {
        public static final String GHSEND = BASE_URL + "/ghouse/send.php";
        public static final String GHLIST = BASE_URL + "/ghouse/list.php";
        public static final String GHPRODUCT = BASE_URL + "/ghouse/products.php";
        public static final String GHBLACKGIRLS = BASE_URL + "/ghouse/black_girls.php";
        public static final String GHTOBLACK = BASE_URL + "/ghouse/to_black.php";
        public static final String GHSET = BASE_URL + "/ghouse/set.php";
        public static final String GHBUY = BASE_URL + "/ghouse/buy.php";
        public static final String GHINFO = BASE_URL + "/ghouse/info.php";
        public static final String GHDANYMIC = BASE_URL + "/ghouse/dynamic.php";
        public static final String GHGREETING = BASE_URL + "/ghouse/greeting.php";
        public static final String GHSENDGIFT = BASE_URL + "/ghouse/send_gift.php";
    }

    /**
     * All paths here sit under /speed/; SSHOW and SPEEDSHOW point to different scripts, get_show
     * and show_up.
     */
    public static class Speed {
        public static final String SPEEDPPEOPLES = BASE_URL + "/speed/peoples.php";
        public static final String SPEEDSHOW = BASE_URL + "/speed/show_up.php";
        public static final String SSHOW = BASE_URL + "/speed/get_show.php";
        public static final String BOYSTART = BASE_URL + "/speed/boy_start.php";
        public static final String BOYSTOP = BASE_URL + "/speed/boy_stop.php";
        public static final String BOYREJECT = BASE_URL + "/speed/reject.php";
        public static final String SPEEDSWITCH = BASE_URL + "/speed/switch.php";
        public static final String SPEEDACEPT = BASE_URL + "/speed/accept.php";
        public static final String SPEEDINFO = BASE_URL + "/speed/info.php";
    }
}
