/*
 * Stand-in for com.webank.facelight.tools.WbCloudFaceVerifySdk of the Webank face SDK, a service
 * (and camera) that can't run here. IT CANNOT VERIFY A FACE. initSdk checks that the Bundle's
 * "inputData" is complete and reports sign-in success or a parameter error; startWbFaceVeirifySdk
 * then reports a failed check (no camera) to the listener, unless a test has set the next outcome
 * with setNextResult. Listeners are called on the main thread.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    public static final String ERR_PARAMS = "-20000";
    public static final String ERR_NO_CAMERA = "-30000";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData inputData;
    private WbFaceVerifyResult nextResult;

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        boolean complete() {
            return !TextUtils.isEmpty(faceId) && !TextUtils.isEmpty(agreementNo) && !TextUtils.isEmpty(openApiAppId)
                    && !TextUtils.isEmpty(openApiAppVersion) && !TextUtils.isEmpty(openApiNonce)
                    && !TextUtils.isEmpty(openApiUserId) && !TextUtils.isEmpty(openApiSign) && verifyMode != null
                    && !TextUtils.isEmpty(keyLicence);
        }

        @Override
        public String toString() {
            return "InputData{faceId=" + faceId + ", agreementNo=" + agreementNo + ", openApiAppId=" + openApiAppId
                    + ", openApiAppVersion=" + openApiAppVersion + ", openApiUserId=" + openApiUserId
                    + ", verifyMode=" + verifyMode + "}";
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** For tests: the outcome the next startWbFaceVeirifySdk reports, once. */
    public void setNextResult(WbFaceVerifyResult result) {
        nextResult = result;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        Serializable input = data == null ? null : data.getSerializable("inputData");
        final boolean ok = input instanceof InputData && ((InputData) input).complete();
        inputData = ok ? (InputData) input : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(new WbFaceError(WbFaceError.DOMAIN_PARAMS, ERR_PARAMS, "传入参数有误",
                            "inputData is missing or incomplete"));
                }
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        WbFaceVerifyResult result = nextResult;
        nextResult = null;
        if (result == null) {
            String orderNo = inputData == null ? null : inputData.agreementNo;
            result = new WbFaceVerifyResult(false, orderNo, null, null, null, null,
                    new WbFaceError(WbFaceError.DOMAIN_NATIVE_PROCESS, ERR_NO_CAMERA, "无法刷脸",
                            "no camera: a face can't be verified on this machine"));
        }
        final WbFaceVerifyResult outcome = result;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(outcome);
            }
        });
    }
}
