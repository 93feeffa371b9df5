/*
 * Fetches the home screens' lists and writes the parsed results into the same request object the
 * caller passed, then hands that object to onSuccess. Each method posts the param's fields with
 * the common parameters and checks that the answer succeeded and that its data has the expected
 * shape. Any parse exception becomes a failure rather than a crash. getUserList uses its own
 * failure codes: ERROR_NETWORK for transport and parse problems, and ERROR_ACCOUNT_BLOCKED
 * carrying the data JSON. The other two methods report -1 for those cases. getTrendsList also
 * stores each post's pictures and share as JSON text on the post.
 */
package com.rentalix.mianju.home.service;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.FriendApi;
import com.rentalix.mianju.common.api.TrendsApi;
import com.rentalix.mianju.common.api.UserApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.home.entity.HomeAdBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.AllListReqParam;
import com.rentalix.mianju.home.params.UserTrendsReqParam;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.personal.entity.AllListInfo;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.model.TrendsModel;

import java.util.List;

import okhttp3.Call;

/**
 * The home screens' lists: users of a home tab, relation lists and recommended posts. Each call
 * fills the request param with the results and hands it back.
 */
public class HomeService extends BaseHttpService {

    /**
     * getUserList's failure code for a blocked account; the message is then the answer's data
     * (CustomerBean JSON).
     */
    public static final int ERROR_ACCOUNT_BLOCKED = -1;
    /** getUserList's failure code for a network failure or an unreadable answer. */
    public static final int ERROR_NETWORK = -2;

    /**
     * Users of a home tab: data is the user list; the top-level ad_banner and home_top_menu come
     * along when the server sends them.
     */
    public void getUserList(final UserlistReqParam param, final ReqCallback<UserlistReqParam> callback) {
        // page and lasttime are sent as decimal text; latitude and longitude are sent as they are
        // held.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERLIST(MiChatApplication.HOST))
                .addParams("tab", param.tab)
                .addParams("page", String.valueOf(param.page))
                .addParams("lasttime", String.valueOf(param.lasttime))
                .addParams("latitude", param.latitude)
                .addParams("longitude", param.longitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport errors here use ERROR_NETWORK (-2), not the -1 the other
                        // methods use, because -1 means a blocked account in this call.
                        callback.onFail(ERROR_NETWORK, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // Without a parsed top-level answer there is nothing to read, so this also
                        // counts as ERROR_NETWORK.
                        if (result.getJsonResp() == null) {
                            callback.onFail(ERROR_NETWORK, result.getContent());
                            return;
                        }
                        if (!result.isSuccess()) {
                            JsonElement data = result.getJsonData();
                            // Only errno -1 with object data is reported as a blocked account,
                            // with the data's JSON text as the message; errno -1 without object
                            // data falls through to the plain content message.
                            if (result.getErrno() == ERROR_ACCOUNT_BLOCKED && data != null && data.isJsonObject()) {
                                callback.onFail(ERROR_ACCOUNT_BLOCKED, data.toString());
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                            return;
                        }
                        try {
                            // Replaces dataList rather than appending to it, so the caller must
                            // keep earlier pages itself.
                            param.dataList = gson.fromJson(result.getJsonData(), new TypeToken<List<UserlistInfo>>() {
                            }.getType());
                            // ad_banner and home_top_menu are read from the top level of the
                            // answer, not from data. When either is missing or not an array, the
                            // param keeps its earlier value: ad_banner stays as it was (an empty
                            // list at first) and home_top_menu stays null at first.
                            JsonElement ads = result.getJsonResp().get("ad_banner");
                            if (ads != null && ads.isJsonArray()) {
                                param.ad_banner = gson.fromJson(ads, new TypeToken<List<HomeAdBean.DataBean>>() {
                                }.getType());
                            }
                            JsonElement menu = result.getJsonResp().get("home_top_menu");
                            if (menu != null && menu.isJsonArray()) {
                                param.home_top_menu = gson.fromJson(menu, new TypeToken<List<SysParamBean.TopMenuBean>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            // A malformed list or entry fails the whole page with ERROR_NETWORK,
                            // and the param is not returned.
                            callback.onFail(ERROR_NETWORK, e.toString());
                            return;
                        }
                        callback.onSuccess(param);
                    }
                });
    }

    /**
     * A relation list (type "follow", "follower" or "all") into alldataList.
     */
    public void getFollowList(final AllListReqParam param, final ReqCallback<AllListReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("type", param.type)
                .addParams("pagenum", String.valueOf(param.pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // A success whose data is missing or not an array is still a failure,
                        // reported with the server's errno and content.
                        if (!result.isSuccess() || result.getJsonData() == null || !result.getJsonData().isJsonArray()) {
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        try {
                            // Replaces alldataList with this page only.
                            param.alldataList = gson.fromJson(result.getJsonData(), new TypeToken<List<AllListInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                            return;
                        }
                        callback.onSuccess(param);
                    }
                });
    }

    /**
     * A page of posts of a kind (e.g. "recomm") into dataList.
     */
    public void getTrendsList(final UserTrendsReqParam param, final ReqCallback<UserTrendsReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST(MiChatApplication.HOST))
                .addParams("type", param.type)
                .addParams("pagenum", String.valueOf(param.pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (!result.isSuccess() || result.getJsonData() == null || !result.getJsonData().isJsonArray()) {
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        List<TrendsModel> trends;
                        try {
                            // Parsed into a local list first, so a parse error leaves
                            // param.dataList untouched.
                            trends = gson.fromJson(result.getJsonData(), new TypeToken<List<TrendsModel>>() {
                            }.getType());
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                            return;
                        }
                        // Each post also keeps its pictures and share as JSON text in picturesJson
                        // and shareJson, written only after the whole list has parsed.
                        for (TrendsModel trend : trends) {
                            trend.picturesJson = gson.toJson(trend.pictures);
                            trend.shareJson = gson.toJson(trend.share);
                        }
                        // dataList is replaced by this page only once every post is filled in.
                        param.dataList = trends;
                        callback.onSuccess(param);
                    }
                });
    }
}
