package com.rentalix.mianju.common.constants;

import com.rentalix.mianju.personal.entity.Upgrade;
import com.rentalix.mianju.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide constants and the signed-in user's state. UserSession.initSession fills SELF_ID and
 * SELF_SEX; the profile screens fill SELF_NICKNAME and SELF_HEAD_URL.
 */
public class AppConstants {

    /** The store-review build, which shows the reduced debug screens. */
    public static boolean IS_MI = false;

    /**
     * Null until UserSession.initSession fills it.
     */
    public static String SELF_ID;
    public static String SELF_PASSWORD;
    /** "1" man, "2" woman. */
    public static String SELF_SEX = "";
    public static String SELF_NICKNAME;
    public static String SELF_HEAD_URL;

    /** The customer-service account that VIP users chat with. */
    public static String KEFU_ONLINE_ACCOUTN = "10000";

    /** Gift list modes sent to the gift service. */
    public static final String GIFTMODE_TYPE_CALL = "call";
    public static final String GIFTMODE_TYPE_STORE = "store";
    /** Where a gift is sent from. */
    public static final String IMMODE_TYPE_VIDEO = "call_video";
    public static final String IMMODE_TYPE_AUDIO = "call_audio";
    public static final String IMMODE_TYPE_GIFT_SHOP = "gift_shop";

    /** Face verification status from the server: 0 under review, 1 verified, 2 not verified. */
    public static int AUTH_STATUS = -1;

    /** Payment channels the server offers. */
    public static List<String> pay_list = new ArrayList<>();

    /** The system parameters last read from the server. */
    public static SysParamBean sysParamBean;

    /** A newer version, once the settings screen has asked for it. */
    public static Upgrade upgrade;
}
