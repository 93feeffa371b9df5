/*
 * Asks the server for the VIP products on sale and hands them to the caller as a VipListModel. The
 * request carries the common parameters that BaseHttpService adds, and the answer is read with
 * parseResponseResult. Network errors, failed answers and answers without data all end in
 * callback.onFail, so the caller gets exactly one of onSuccess or onFail.
 */
package com.rentalix.mianju.personal.service;

import com.google.gson.Gson;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.PayApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.personal.entity.VipListModel;

import okhttp3.Call;

/** Payments: the VIP products on sale, with the pay ways the server offers. */
public class PayService extends BaseHttpService {

    public void getVipPayList(final ReqCallback<VipListModel> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_LIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A transport error has no server errno, so -1 is passed along with the
                        // exception's text.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            // Gson maps the data element straight onto VipListModel.
                            callback.onSuccess(new Gson().fromJson(result.getJsonData(), VipListModel.class));
                        } else {
                            // Covers both a failed answer and a success with no data, passing the
                            // server's errno and content.
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
}
