package com.rentalix.mianju.upload;

import com.google.gson.Gson;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.UploadApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.personal.entity.UpLoadBean;
import com.rentalix.mianju.personal.model.QiniuUploadParams;

import java.util.List;

import okhttp3.Call;

/**
 * Registers files already uploaded (QiniuService) with the backend: a head photo or other file
 * of the user, or the selfie of real-person verification.
 */
public class UploadFileService extends BaseHttpService {

    /**
     * Submits the selfie at imageUrl (described by upload_list) for real-person verification;
     * success passes the server's message.
     */
    public void uploadAuth(String imageUrl, List<QiniuUploadParams> uploadList, final ReqCallback<Object> callback) {
        // upload_list is the upload parameters as a Gson JSON array; an empty list is sent as [].
        addCommonParams(MichatOkHttpUtils.post(), UploadApi.getInstance().UPLOAD_AUTH(MiChatApplication.HOST))
                .addParams("url", imageUrl)
                .addParams("upload_list", new Gson().toJson(uploadList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // -1 stands for a request that got no answer, and e.toString() becomes the
                        // message.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            // Only the server's message is passed on; any data in the answer is
                            // dropped.
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Registers uploaded files of a type ("image" for a head photo); ischeck "Y" asks for the
     * review that a head photo goes through. The answer's data says where the file is and
     * whether it waits for review.
     */
    public void uploadFile(String type, String ischeck, List<QiniuUploadParams> uploadList, final ReqCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UploadApi.getInstance().UPLOAD_FILE(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("ischeck", ischeck)
                .addParams("upload_list", new Gson().toJson(uploadList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // As in uploadAuth, -1 marks a request that got no answer.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // A success whose data is missing or not a JSON object is reported as a
                        // failure with the server's errno and content. So onSuccess never gets
                        // null.
                        if (result.isSuccess() && result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            callback.onSuccess(gson.fromJson(result.getJsonData(), UpLoadBean.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
}
