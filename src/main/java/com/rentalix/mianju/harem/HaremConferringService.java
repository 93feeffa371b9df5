/*
 * Sends the medal-list and conferral requests as POSTs to two paths under HttpApi.BASE_URL and
 * uses Gson to turn each JSON reply into a ConferringBean. Both requests start from
 * addCommonParams, add "to_user_id" and report through a ReqCallback. Transport errors and parse
 * exceptions reach onFail with status -1 and the exception message. If the callback is null, the
 * reply is ignored.
 */
package com.rentalix.mianju.harem;

import com.google.gson.Gson;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;

import okhttp3.Call;

public class HaremConferringService extends BaseHttpService {

    private final String GET_MEDAL_LIST = HttpApi.BASE_URL + "/gstx/medal_list.php";
    private final String CONFERRING = HttpApi.BASE_URL + "/gstx/canonization.php";

    /**
     * Created lazily as the single instance; because the constructor is private, getService is the
     * only way to get one.
     */
    private static HaremConferringService service;

    private HaremConferringService() {
    }

    public static HaremConferringService getService() {
        // The outer test avoids locking once the instance exists; the inner test, under the class
        // lock, stops two threads from each creating one.
        if (service == null) {
            synchronized (HaremConferringService.class) {
                if (service == null) {
                    service = new HaremConferringService();
                }
            }
        }
        return service;
    }

    public void getMedalList(String userId, final ReqCallback<ConferringBean.DataBean> reqCallback) {
        addCommonParams(MichatOkHttpUtils.post(), GET_MEDAL_LIST)
                .addParams("to_user_id", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        if (reqCallback != null) {
                            reqCallback.onFail(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        if (reqCallback != null) {
                            try {
                                // A reply that is not valid JSON throws here. An empty reply makes
                                // Gson return null and the next line throw. Both cases end in the
                                // catch as status -1.
                                ConferringBean bean = new Gson().fromJson(response, ConferringBean.class);
                                // On success the data part, which may be null, goes to onSuccess;
                                // otherwise the server's errno and content go to onFail.
                                if (bean.isSuccess()) {
                                    reqCallback.onSuccess(bean.getData());
                                } else {
                                    reqCallback.onFail(bean.getErrno(), bean.getContent());
                                }
                            } catch (Exception e) {
                                reqCallback.onFail(-1, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 册封妃子
     */
    public void conferring(String userId, ReqCallback<String> reqCallback) {
        // Confers with medal id "0", the value sent when no medal is given.
        conferring(userId, "0", reqCallback);
    }

    public void conferring(String userId, String medalId, final ReqCallback<String> reqCallback) {
        // A null id falls back to the two-argument overload, so "0" is sent. The id goes to the
        // server under "gift_id".
        if (medalId == null) {
            conferring(userId, reqCallback);
            return;
        }
        addCommonParams(MichatOkHttpUtils.post(), CONFERRING)
                .addParams("to_user_id", userId)
                .addParams("gift_id", medalId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        if (reqCallback != null) {
                            reqCallback.onFail(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        if (reqCallback != null) {
                            try {
                                ConferringBean bean = new Gson().fromJson(response, ConferringBean.class);
                                // There are three outcomes. Success reports a fixed text instead
                                // of server data. The no-money case sends the errno with the
                                // quick_pay value as the message. Any other failure sends the
                                // errno with the content.
                                if (bean.isSuccess()) {
                                    reqCallback.onSuccess("册封成功");
                                } else if(bean.isHasNoMoney()){
                                    reqCallback.onFail(bean.getErrno(), bean.getQuick_pay());
                                }else{
                                    reqCallback.onFail(bean.getErrno(), bean.getContent());
                                }
                            } catch (Exception e) {
                                reqCallback.onFail(-1, e.getMessage());
                            }
                        }
                    }
                });
    }
}
