/*
 * Runs a two-stage identity check: it fetches scan parameters from the server, runs the ID-card
 * OCR SDK, fetches face parameters with the order id, runs the liveness face SDK, and finally asks
 * the server for the verdict. getParam is the shared entry for both stages, and its type string
 * picks which SDK starts once the reply arrives. Each successful getParam refreshes ticket and
 * faceId, and also paramData when the reply has an order. The signature builders and SDK inputs
 * read that state, so a getParam success must come before either start method. Face-stage failures
 * hand the latest helper to FaceVerifyActivity through its static field and open that screen.
 */
package com.rentalix.mianju.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rentalix.mianju.common.activity.FaceVerifyActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;

/**
 * 认证工具类
 */
public class FaceVerifyHelper {
    private static final String TAG = "FaceVerifyHelper";
    /**
     * Serves as the SDK context and as the launcher for FaceVerifyActivity, so callbacks check
     * LifeCycleUtil.isFinishing on it before touching the UI.
     */
    private Activity activity;
    /**
     * Holds the data from the latest param reply that carried a non-null order and stays null
     * until one arrives; the start methods and getResult show a toast and stop when it is null.
     */
    private OCRBean.DataBean paramData;
    /**
     * Taken from the latest param reply and mixed into both the OCR and the face signatures.
     */
    private String ticket;
    /**
     * Read only when building the face SDK input.
     */
    private String faceId;
    /**
     * Passed with startActivityForResult on the success path only, so the caller's
     * onActivityResult can match it.
     */
    public static final int REQUEST_FACE_VERIFY = 1001;

    /**
     * Set by getInstance and written into FaceVerifyActivity.faceVerifyHelper before each failure
     * relaunch, so that screen receives the newest helper.
     */
    private static FaceVerifyHelper faceVerifyHelper;

    private FaceVerifyHelper(Activity activity){
        this.activity = activity;
        paramData = null;
        ticket = null;
    }

    private FaceVerifyHelper() {
    }

    /**
     * Builds a fresh helper on every call and overwrites the shared reference, so older helpers
     * keep their own state.
     */
    public static FaceVerifyHelper getInstance(Activity activity){
        faceVerifyHelper = new FaceVerifyHelper(activity);
        return faceVerifyHelper;
    }

    /**
     * 开始认证
     */
    public void startVerify() {
        // The OCR stage sends an empty id; the order id is only known after a param reply arrives.
        getParam("ocr", "");
    }

    /**
     * Requests parameters for one stage; type "ocr" then starts the scan, and any other value
     * starts face verification.
     */
    private void getParam(final String type, String id){
        Log.d(TAG, "getParam: " + type + "--" + id);
        OcrService.getInstance().getOcrParam(type, id, new ReqCallback<OCRBean>() {
            @Override
            public void onSuccess(OCRBean param) {
                if (LifeCycleUtil.isFinishing(activity)) {
                    return;
                }
                Log.d(TAG, "onSuccess: OCRBean:" + param);
                // ticket and faceId are overwritten on every success, but paramData only when an
                // order is present; a reply without an order leaves the earlier paramData in
                // place.
                OCRBean.DataBean.OrderBean order = param.getData().getOrder();
                ticket = param.getData().getTicket();
                faceId = param.getData().getFaceid();
                if (order != null) {
                    FaceVerifyHelper.this.paramData = param.getData();
                }

                if ("ocr".equals(type)) {
                    startOcrVerify();
                } else {
                    startFaceVerify();
                }

            }

            @Override
            public void onFail(int error, String message) {
                if (LifeCycleUtil.isFinishing(activity)) {
                    return;
                }
                ToastUtil.showShortToastCenter(message);
                // Only a face-stage failure opens FaceVerifyActivity; an OCR-stage failure just
                // shows the server message.
                if ("face".equals(type)) {
                    FaceVerifyActivity.faceVerifyHelper = faceVerifyHelper;
                    activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
                }
            }
        });
    }

    /**
     * Needs paramData from a successful "ocr" getParam, because the order fields and the signature
     * both come from it.
     */
    private void startOcrVerify(){
        if (paramData == null) {
            ToastUtil.showShortToastCenter("貌似网络开小差啦");
            return;
        }
        OCRBean.DataBean.OrderBean orderBean = paramData.getOrder();

        Bundle data = new Bundle();
        // The OCR nonce given here must be the same one getOCRSign hashes, since both read it from
        // the same order.
        WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(orderBean.getOrder_no(), "YOUR_WEBANK_APP_ID",
                paramData.getOpenAppIdVersion(), orderBean.getOcr_nonce_str(), orderBean.getUser_id(), getOCRSign());

        Log.d(TAG, "startOcrVerify: inputData:" + inputData);
        data.putSerializable("inputData", inputData);
        //可选 ，设置标题栏背景颜色，取值：16 进制
		data.putString("title_bar_color", "#409eff");
        //可选 ，设置页面背景水印,取值：String
		data.putString("water_mask_text", "仅供本次业务使用");
// 		自定义拍摄或者审核失败之后的等待的时常 ，可选,取值：毫秒
		data.putLong("scan_time",60000);
        /**
         * 可选 ，识别银行卡时是否需要进行识别后确认
         * 2：银行卡识别流程中包含识别后确认
         * 1：取消识别后确认
         * 0：保留已有默认行为;
         */
        data.putString("ocr_flag", "2");


        // The SDK login must succeed before the scan activity can start, which is why
        // startActivityForOcr sits inside onLoginSuccess.
        WbCloudOcrSDK.getInstance().init(activity, data, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (LifeCycleUtil.isFinishing(activity)) {
                    return;
                }
                 WbCloudOcrSDK.getInstance().startActivityForOcr(activity, new WbCloudOcrSDK.IDCardScanResultListener() {
                    @Override
                    public void onFinish(String resultCode, String resultMsg) {
                        // Result code "0" counts as a successful scan and moves on to the face
                        // stage, keyed by this order's id.
                        if ("0".equals(resultCode)) {
                            WLogger.d(TAG, "识别成功");
                            //扫描成功后获取人脸识别参数，进行人脸识别
                            getParam("face", paramData.getOrder().getId());

                        } else {
                            // Any other code is only logged, so the flow stops here with no
                            // message for the user.
                            WLogger.d(TAG, "识别失败:" + resultCode + "--" + resultMsg);
                        }
                    }
                }, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal);

            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {

                // Login failures show a toast for each case and end the flow.
                if ("400101".equals(errorCode)) {//频繁操作
                    ToastUtil.showShortToastCenter("请勿频繁操作");
                } else if (errorCode.equals("-20000")) {
                    ToastUtil.showShortToastCenter("传入参数有误！" + errorMsg);
                } else {
                    ToastUtil.showShortToastCenter("登录 OCR SDK 失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
                }

            }
        });



    }

    /**
     * Builds the face SDK input from paramData, faceId and getFaceSign, logs into the SDK, and on
     * a successful check hands over to getResult.
     */
    public void startFaceVerify(){
        if (paramData == null) {
            ToastUtil.showShortToastCenter("貌似网络开小差啦");
            return;
        }
        OCRBean.DataBean.OrderBean orderBean = paramData.getOrder();

        Bundle data = new Bundle();
        // The face nonce and face order number are used here, separate from the OCR ones, and
        // getFaceSign hashes the same face nonce.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderBean.getFace_order_no(),
                "YOUR_WEBANK_APP_ID",
                paramData.getOpenAppIdVersion(),
                orderBean.getFace_nonce_str(),
                orderBean.getUser_id(),
                getFaceSign(),
                FaceVerifyStatus.Mode.ACT,
                "YOUR_WEBANK_KEY_LICENCE"
        );

        Log.d(TAG, "startFaceVerify: inputData:" + inputData.toString());
        data.putSerializable("inputData", inputData);

        //可选 ，活体检测页面包含刷脸成功页和刷脸失败页；设置为 true ，返回刷脸SDK 时直接显示结果页，设置为false, 直接返回刷脸结果
        //（可定制自己的结果页，注意：结果页只针对 FaceVerifyStatus.Mode.ACT 该模式有效）
        data.putBoolean("showSuccessPage", false);
        // Both result pages are off, so the SDK returns straight to onFinish and this class
        // decides the next screen.
        data.putBoolean("showFailPage", false);
        //可选 ，设置页面颜色模式，取值：black（黑色）/white（白色）
        data.putString("colorMode", "white");
        //可选 ，设置人脸比对的资源，传入身份证头像 idCard 还是录入头像 inputImg
        data.putString("compareType", "idCard");
        //可选，传 true 表示启用动作眨眼,左右摇头,点头
        data.putBoolean("enableCloseEyes", true);
        //可选 ，是否播放语音提示，取值：true / false
        data.putBoolean("playVoice",false);
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                if (LifeCycleUtil.isFinishing(activity)) {
                    return;
                }
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(activity, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(final WbFaceVerifyResult result) {
                        if (LifeCycleUtil.isFinishing(activity)) {
                            return;
                        }
                        // A null result is ignored, so no screen follows.
                        if(result != null){
                            if(result.isSuccess()){
                                Log.d(TAG, "刷脸成功！");
                                //刷脸成功，调用后台查询刷脸结果

                                FaceVerifyHelper.this.getResult();
                            }else{
                                Log.d(TAG, "刷脸失败！");
                                Log.d(TAG, "onFinish: " + result.getLiveRate() + "--"
                                        + result.getOrderNo() + "--" + result.getSign()+ "--"
                                        + result.getSimilarity());
                                WbFaceError error = result.getError();
                                Log.d(TAG, "onFinish: " + error.getCode() + "--" + error.getDesc()
                                        + "--" + error.getDomain()+ "--" + error.getReason());
                                // A failed check passes this helper to FaceVerifyActivity and
                                // opens it without a request code.
                                FaceVerifyActivity.faceVerifyHelper = faceVerifyHelper;
                                activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                if (LifeCycleUtil.isFinishing(activity)) {
                    return;
                }
                //登录失败，返回错误码
                Log.d(TAG, "onLoginFailed: " + error.getCode() + "--" + error.getDesc() + "--"
                        + error.getDomain()+ "--" + error.getReason());
                ToastUtil.showShortToastCenter("加载数据失败");
                // A login failure reaches FaceVerifyActivity the same way a failed check does.
                FaceVerifyActivity.faceVerifyHelper = faceVerifyHelper;
                activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
            }
        });
    }

    /**
     * 从后台拿到结果
     */
    private void getResult(){
        // Without order data the verdict cannot be fetched, so the failure screen opens at once.
        if (paramData == null) {
            ToastUtil.showShortToastCenter("貌似网络开小差啦");
            FaceVerifyActivity.faceVerifyHelper = faceVerifyHelper;
            activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
            return;
        }
        // The verdict is queried by the same order id that was sent in the face-stage param
        // request.
        OcrService.getInstance().getOcrResult(paramData.getOrder().getId(), new ReqCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showShortToastCenter("认证成功");
                // Only this path uses startActivityForResult with success set to true; every
                // failure path uses plain startActivity.
                activity.startActivityForResult(new Intent(activity, FaceVerifyActivity.class)
                        .putExtra("success", true), REQUEST_FACE_VERIFY);
            }

            @Override
            public void onFail(int error, String message) {
                Log.d(TAG, "onFail: " + error + " --- " + message);
                ToastUtil.showShortToastCenter(message);
                FaceVerifyActivity.faceVerifyHelper = faceVerifyHelper;
                activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
            }
        });
    }

    /**
     * ocr 签名
     * @return 签名
     */
    private String getOCRSign(){
        // Returns an empty string when no order data is held.
        String sign = "";
        if (paramData != null) {
            SignBean signBean = new SignBean("YOUR_WEBANK_APP_ID", paramData.getOrder().getUser_id(),
                    paramData.getOrder().getOcr_nonce_str(), paramData.getOpenAppIdVersion(), ticket);
            sign = signBean.toSha1();
        }
        return sign;
    }

    /**
     * 人脸识别签名
     * @return 签名
     */
    private String getFaceSign(){
        String sign = "";
        // Differs from getOCRSign only in using the face nonce instead of the OCR nonce.
        if (paramData != null) {
            SignBean signBean = new SignBean("YOUR_WEBANK_APP_ID", paramData.getOrder().getUser_id(),
                    paramData.getOrder().getFace_nonce_str(), paramData.getOpenAppIdVersion(), ticket);
            Log.d(TAG, "getFaceSign: " + signBean.toString());
            sign = signBean.toSha1();
        }
        return sign;
    }

}
