/*
 * Stand-in for com.webank.mbank.ocr.WbCloudOcrSDK of the Webank OCR SDK, a service (and camera)
 * that can't run here. IT CANNOT SCAN A CARD. init checks that the Bundle's "inputData" is
 * complete and reports sign-in success or a parameter error ("-20000"); startActivityForOcr then
 * reports a failed scan (no camera) to the listener, unless a test has set the next outcome with
 * setNextResult. Listeners are called on the main thread.
 */
package com.webank.mbank.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Serializable;

public class WbCloudOcrSDK {
    public static final String SUCCESS = "0";
    public static final String ERR_PARAMS = "-20000";
    public static final String ERR_NO_CAMERA = "-30000";

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String nextCode;
    private String nextMsg;
    private Object nextResult;
    private Object resultReturn;

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }

        boolean complete() {
            return !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(openApiAppId)
                    && !TextUtils.isEmpty(openApiAppVersion) && !TextUtils.isEmpty(openApiNonce)
                    && !TextUtils.isEmpty(openApiUserId) && !TextUtils.isEmpty(openApiSign);
        }

        @Override
        public String toString() {
            return "InputData{orderNo=" + orderNo + ", openApiAppId=" + openApiAppId + ", openApiAppVersion="
                    + openApiAppVersion + ", openApiUserId=" + openApiUserId + "}";
        }
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /** For tests: the outcome (and scan result) the next startActivityForOcr reports, once. */
    public void setNextResult(String resultCode, String resultMsg, Object result) {
        nextCode = resultCode;
        nextMsg = resultMsg;
        nextResult = result;
    }

    /** The result of the last successful scan. */
    public Object getResultReturn() {
        return resultReturn;
    }

    public void init(Activity activity, Bundle data, final OcrLoginListener listener) {
        Serializable input = data == null ? null : data.getSerializable("inputData");
        final boolean ok = input instanceof InputData && ((InputData) input).complete();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(ERR_PARAMS, "inputData is missing or incomplete");
                }
            }
        });
    }

    public void startActivityForOcr(Activity activity, final IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        final String code = nextCode != null ? nextCode : ERR_NO_CAMERA;
        final String msg = nextCode != null ? nextMsg : "no camera: a card can't be scanned on this machine";
        final Object result = nextResult;
        nextCode = null;
        nextMsg = null;
        nextResult = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (SUCCESS.equals(code)) {
                    resultReturn = result;
                }
                listener.onFinish(code, msg);
            }
        });
    }
}
