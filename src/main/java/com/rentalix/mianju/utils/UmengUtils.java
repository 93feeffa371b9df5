/*
 * Reports the outcome of a finished call to the analytics library as a custom event carrying the
 * user id, time, network type and device model.
 */
package com.rentalix.mianju.utils;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.login.entity.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {

    public static UmengUtils umengUtils = null;
    public static String UMENG_INFO_CALL_BUSY = "umeng_call_busy";

    public static UmengUtils getInstance() {
        if (umengUtils == null) {
            umengUtils = new UmengUtils();
        }
        return umengUtils;
    }

    /**
     * Builds the attribute map for every call but sends it only when endResult is 8008, 101 or 5;
     * other results are dropped. Any exception while collecting the values is printed and
     * swallowed, so a failure here never reaches the call-end flow that invokes it.
     */
    public void umeng_send_custom_call_busy(int endResult,String endInfo,int callType) {
        try {
            Map<String, String> map_ekv = new HashMap<>();
            map_ekv.put("userid", UserSession.getUserid());
            map_ekv.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis()));
            map_ekv.put("netType", NetworkUtil.getNetworkType() + "");
            map_ekv.put("phoneType", DeviceUtil.getModel());
            map_ekv.put("callType", callType+"");
            map_ekv.put("endInfo", endInfo);
            map_ekv.put("endResult", ""+endResult);
            if (endResult == 8008 || endResult == 101 || endResult == 5) {
                MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_INFO_CALL_BUSY, map_ekv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
