/*
 * Holds one lazily created instance that posts the parameter and result requests with common
 * parameters, parses each JSON reply into OCRBean with Gson and reports through ReqCallback. A
 * network error and a parse failure both become onFail(-1, exception text). A parsed reply that is
 * not successful becomes onFail with its errno as an int and its content.
 */
package com.rentalix.mianju.ocr;

import com.google.gson.Gson;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;

import okhttp3.Call;

/**
 * OCR网络请求
 */
public class OcrService extends BaseHttpService {
    private static OcrService orcService;
     /**
      * Match the type strings that FaceVerifyHelper sends.
      */
     static final String TYPE_OCR = "ocr";
     static final String TYPE_FACE = "face";
    private OcrService() {
    }

    /**
     * Double-checked creation under the class lock; every later call returns the same object.
     */
    public static OcrService getInstance(){
        if (orcService == null) {
            synchronized (OcrService.class){
                if (orcService == null) {
                    orcService = new OcrService();

                }
            }
        }
        return orcService;
    }

    /**
     * 获取OCR参数
     * @param type ocr为获取ocr的参数，face为获取人脸识别的参数
     * @param id 订单id，获取ocr参数时为空
     * @param callback 请求回调接口
     */
    void getOcrParam(String type, final String id, final ReqCallback<OCRBean> callback){
        addCommonParams(MichatOkHttpUtils.post(), OcrApi.GET_OCR_PARAM(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            OCRBean ocrBean = new Gson().fromJson(response, OCRBean.class);
                            if (ocrBean.isSuccess()) {
                                callback.onSuccess(ocrBean);
                            } else {
                                // A non-numeric errno makes parseInt throw, and the catch below
                                // turns that into onFail(-1, exception text).
                                callback.onFail(Integer.parseInt(ocrBean.getErrno()), ocrBean.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Posts only the order id; on success the whole OCRBean is passed on, typed as Object.
     */
    void getOcrResult(String id, final ReqCallback<Object> callback){
        addCommonParams(MichatOkHttpUtils.post(), OcrApi.GET_OCR_RESULT(MiChatApplication.HOST))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // Parsed with the same OCRBean shape as the param reply, so success
                            // and error detection work the same way.
                            OCRBean ocrBean = new Gson().fromJson(response, OCRBean.class);
                            if (ocrBean.isSuccess()) {
                                callback.onSuccess(ocrBean);
                            } else {
                                callback.onFail(Integer.parseInt(ocrBean.getErrno()), ocrBean.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }
}
