/*
 * Relays the app's screens to its HTTP backend. Each public method builds a POST form from
 * MichatOkHttpUtils.post() and adds shared fields through the inherited addCommonParams, or
 * addFirstParams for the two registration overloads and the device login. It then appends its own
 * fields and reports the outcome to a ReqCallback. Transport errors arrive in onError, mostly as
 * onFail(-1, text). Bodies are either unwrapped with parseResponseResult and branched on
 * isSuccess, or mapped whole onto an entity class with the inherited gson. Shared state is the
 * static singleton, four static strings that login and registration screens fill beforehand,
 * SharedPreferences caches, UserSession flags, local databases and AppConstants fields.
 */
package com.rentalix.mianju.personal.service;

import android.text.TextUtils;
import android.util.Log;

import cn.qqtheme.framework.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.entity.SendCallCustomParam;
import com.rentalix.mianju.common.api.CallApi;
import com.rentalix.mianju.common.api.FriendApi;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.api.PhotoApi;
import com.rentalix.mianju.common.api.TrendsApi;
import com.rentalix.mianju.common.api.UserApi;
import com.rentalix.mianju.common.api.UserConfigApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.builder.PostFormBuilder;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.douyin.entity.Accosted;
import com.rentalix.mianju.douyin.entity.GHResult;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.douyin.entity.SVList;
import com.rentalix.mianju.douyin.entity.SVMyList;
import com.rentalix.mianju.douyin.entity.SvGirlList;
import com.rentalix.mianju.golden_house.entry.BlackList;
import com.rentalix.mianju.golden_house.entry.HouseInfo;
import com.rentalix.mianju.golden_house.entry.HouseItem;
import com.rentalix.mianju.golden_house.entry.HouseList;
import com.rentalix.mianju.golden_house.entry.HouseProduct;
import com.rentalix.mianju.home.entity.FriendInfo;
import com.rentalix.mianju.home.entity.GuardDetailInfo;
import com.rentalix.mianju.home.entity.JoinColdPlace;
import com.rentalix.mianju.home.entity.ManHonorsBean;
import com.rentalix.mianju.home.entity.MyPhotoBean;
import com.rentalix.mianju.home.entity.OtherUserInfoHonors;
import com.rentalix.mianju.home.entity.ReflectBean;
import com.rentalix.mianju.home.entity.ReflectHistoryBean;
import com.rentalix.mianju.home.entity.ReflectResultBean;
import com.rentalix.mianju.home.entity.SelectConcubinageBean;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.login.entity.IdBean;
import com.rentalix.mianju.login.entity.UploadPicture;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.personal.entity.AddPhotoCallbackBean;
import com.rentalix.mianju.personal.entity.AddTrendCallbackBean;
import com.rentalix.mianju.personal.entity.AllListInfo;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.entity.InterfaceVisitBean;
import com.rentalix.mianju.personal.entity.UserConfigInfo;
import com.rentalix.mianju.personal.model.AccessListReqParam;
import com.rentalix.mianju.personal.model.EquipmentInfo;
import com.rentalix.mianju.personal.model.MyUserInfoForSelfModel;
import com.rentalix.mianju.personal.model.PersonalInfo;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.model.PhotoModel;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.speed_call.entity.SpeedAccept;
import com.rentalix.mianju.speed_call.entity.SpeedInfo;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.speed_call.entity.Speedpeoples;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.MD5Utils;
import com.rentalix.mianju.utils.NetworkUtil;
import com.rentalix.mianju.utils.PhoneUtil;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.tencent.TIMManager;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields of its own. Every call reads its inputs from arguments, the static
 * strings below or device utilities, so one shared object can serve every screen.
 */
public class UserService extends BaseHttpService {

    /**
     * Created lazily by getInstance. It is public and mutable, so assigning null makes the next
     * getInstance call build a fresh object.
     */
    public static UserService userService = null;

    /**
     * Old-account identifier set by a login screen. getUserid prefers it over the usernum cached
     * in preferences, then clears it together with oldPwd, so a value set once is sent by exactly
     * one getUserid call.
     */
    public static String userOldID = "";//老用户，如手机号，ID

    /**
     * Password paired with userOldID. getUserid sends it only when userOldID is non-empty and
     * clears it in the same step.
     */
    public static String oldPwd = "";//老用户，密码

    /**
     * Mobile number read by both userQuickRegister overloads at call time and sent as the mobile
     * field. It must be set before registering; otherwise the empty default is posted.
     */
    public static String phoneNo = "";//新用户注册的手机号

    /**
     * Verification code read at call time by both userQuickRegister overloads and sent as the code
     * field, so set it together with phoneNo before registering.
     */
    public static String code = "";//验证码

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     * Callers therefore share whatever the base class keeps, such as the gson field used
     * throughout.
     */
    public static UserService getInstance() {
        if (userService == null) {
            userService = new UserService();
        }
        return userService;
    }

    /**
     * Posts openid and type to the GET_WX_QQ_LONGIN_CHECK endpoint. The body is handed back
     * unparsed, so the caller decides what counts as an existing account. A transport failure
     * becomes onFail(-1, exception text).
     */
    public void checkQQ_WX_IsOldUser(String openid, String type, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_WX_QQ_LONGIN_CHECK(MiChatApplication.HOST))
                .addParams("openid", openid)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                String ret = response;
                // The try only covers the caller's onSuccess. An exception thrown there is printed
                // and swallowed rather than propagating into the HTTP callback, and onFail is not
                // called for it.
                try {
                    callback.onSuccess(ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交用户
     *
     * @param to_user_id
     * @param callback
     */
    public void commitUser(String to_user_id, final ReqCallback<SResult> callback) {
        // Posts to_user_id to the address held in the HttpApi.User.COMMITF constant instead of a
        // UserApi method given MiChatApplication.HOST. It returns the body mapped onto SResult
        // without checking any error code, so the caller inspects the SResult.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.User.COMMITF)
                .addParams("to_user_id", to_user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // Parsing is not inside a try, so a body that gson cannot map onto SResult
                        // throws out of onResponse instead of reaching onFail.
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 获取反射详情商品数据
     *
     * @param productId
     * @param callback
     */
    public void reflectData(final String productId, final ReqCallback<ReflectBean> callback) {
        // Posts product_id to UserApi GET_REFLECT, which takes no host argument here. The whole
        // body is mapped onto ReflectBean whether the server succeeded or not, so error fields
        // must be read from the bean by the caller.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_REFLECT())
                .addParams("product_id", productId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Gson gson = new Gson();
                        ReflectBean reflectBean = gson.fromJson(response, ReflectBean.class);
                        callback.onSuccess(reflectBean);
                    }
                });
    }

    /**
     * 提交反射信息
     *
     * @param productId
     * @param callback
     */
    public void upReflect(String productId, String openId, String name, String account, String type, final ReqCallback<ReflectResultBean> callback) {
        // Submits the payout request for productId. The type argument is sent under the field name
        // mode, and openId, name and account go as open_id, real_name and account. The result is
        // decided on the parsed bean's errno rather than through parseResponseResult.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().UP_REFLECT())
                .addParams("product_id", productId)
                .addParams("mode", type)
                .addParams("open_id", openId)
                .addParams("real_name", name)
                .addParams("account", account)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ReflectResultBean reflectResultBean = new Gson().fromJson(response, ReflectResultBean.class);
                            // errno is compared as a string. Only exactly "0" succeeds; any other
                            // value, null included, sends the server's content text to onFail with
                            // the fixed code -1, so the server's own errno is not passed on.
                            if ("0".equals(reflectResultBean.getErrno())) {
                                callback.onSuccess(reflectResultBean);
                            } else {
                                callback.onFail(-1, reflectResultBean.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 进入冷宫
     *
     * @param userid
     * @param callback
     */
    public void joinCold(String userid, final ReqCallback<JoinColdPlace> callback) {
        // Posts user_id to JOIN_COLD and logs both the exception and the raw body under the
        // joincold tag. The body is mapped whole onto JoinColdPlace without an errno check.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().JOIN_COLD(MiChatApplication.HOST))
                .addParams("user_id", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
                Log.i("joincold", e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                try {
                    Log.i("joincold", response);
                    // A body gson cannot map, or an exception from onSuccess, is reported as
                    // onFail(-1, exception text) rather than lost.
                    JoinColdPlace joinColdPlace = new Gson().fromJson(response, JoinColdPlace.class);
                    callback.onSuccess(joinColdPlace);
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }

    /**
     * 获取反射历史
     *
     * @param page
     * @param callback
     */
    public void ReflectHistory(int page, final ReqCallback<ReflectHistoryBean> callback) {
        // Requests one page of history. The int page is turned into a form value by string
        // concatenation, so page 2 is sent as "2".
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().REFLECT_HISTORY())
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // The whole body becomes a ReflectHistoryBean with no errno check.
                            // Parse failures and exceptions from onSuccess both turn into
                            // onFail(-1, text).
                            ReflectHistoryBean historyBean = new Gson().fromJson(response, ReflectHistoryBean.class);
                            callback.onSuccess(historyBean);

                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 注册用户信息
     *
     * @param callback
     */
    public void userQuickRegister(String invitation_code, final PersonalInfo personalInfo, UploadPicture pictureResponse,
                                  String location, String latitude, String longitude,
                                  final ReqCallback<PersonalInfo> callback) {
        // Registers a new account from device identifiers, the profile in personalInfo, the first
        // uploaded head photo and optional location. Compared with the next overload, this one
        // also sends invitation_code and an encrypted sign. It writes back into personalInfo: a
        // stored or generated udid, plus empty strings for absent imei, mac and imsi. deviceinfo
        // is a fixed literal posted as the userinfo field.
        String deviceinfo = "asdfasdfkakdlsfakldsfklasdfasdfasdf";

        // The stored-id fallback runs only when udid, mac, imei and imsi are all empty. If any one
        // of them has a value, udid is sent as it is, even if empty.
        if (StringUtil.isEmpty(personalInfo.udid)
                && StringUtil.isEmpty(personalInfo.mac)
                && StringUtil.isEmpty(personalInfo.imei)
                && StringUtil.isEmpty(personalInfo.imsi)
                && StringUtil.isEmpty(personalInfo.udid)) {
            SPUtil spUtil = new SPUtil("systemsetting");
            String UDID = "";
            // The copy in the external-storage file takes priority. The systemsetting preference
            // is consulted only when the file read returns nothing, and a new id is generated only
            // when both are empty.
            if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                    // The new id is the fixed prefix followed by StringUtil.getStringRandom(12).
                    // It is written to both the file and the UDID preference, so the next fallback
                    // on this device reads the same id back from the file.
                    UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(UDID);
                    SPUtil sp = new SPUtil("systemsetting");
                    sp.put("UDID", UDID);
                } else {
                    UDID = spUtil.getString("UDID");
                }
            } else {
                UDID = FileUtil.readFileBySD();
            }
            // Assigning into personalInfo means the caller's object keeps the udid that was sent,
            // which lets later calls reuse it without repeating the lookup.
            personalInfo.udid = UDID;
        }
        // Values StringUtil.isEmpty matches are replaced with "", so each identifier field is
        // posted with an empty value rather than whatever isEmpty accepted. These assignments also
        // change the caller's personalInfo.
        if (StringUtil.isEmpty(personalInfo.imei)) {
            personalInfo.imei = "";
        }
        if (StringUtil.isEmpty(personalInfo.mac)) {
            personalInfo.mac = "";
        }
        if (StringUtil.isEmpty(personalInfo.imsi)) {
            personalInfo.imsi = "";
        }

        // Location and coordinates get the same normalisation, but only the local parameters are
        // reassigned; nothing is written back to the caller.
        if (StringUtil.isEmpty(location)) {
            location = "";
        }
        if (StringUtil.isEmpty(latitude)) {
            latitude = "";
        }
        if (StringUtil.isEmpty(longitude)) {
            longitude = "";
        }
        // The request needs the first photo entry's three URLs. When the upload result has no
        // entries, nothing is sent and the callback is never invoked, so the caller gets no reply
        // at all.
        if (pictureResponse.getData().size() > 0) {
            // The signed payload is udid and imei plus a random number in [1000, 2000) appended as
            // a double, for example "udid=X&imei=&num=1534.27". The random part makes each sign
            // different even for the same device.
            String datastr = "udid=" + personalInfo.udid + "&imei=" + personalInfo.imei + "&num=" + (1000 + Math.random() * 1000);
            try {
                // The payload is encrypted with the embedded public key through MD5Utils. If
                // loading the key or encrypting throws, the exception is printed and datastr keeps
                // its plaintext value, which is then sent as sign.
                PublicKey publicKey = MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB");
                datastr = MD5Utils.encrypt(datastr, publicKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mobile and code come from the static phoneNo and code fields, not from arguments.
            // nickname comes from the upload result's getName rather than from personalInfo, and
            // sex, pwd and deviceId are taken from personalInfo as given.
            addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST)).addParams("userinfo", deviceinfo)
                    .addParams("udid", personalInfo.udid)
                    .addParams("imei", personalInfo.imei)
                    .addParams("sign", datastr)
                    .addParams("mac", personalInfo.mac)
                    .addParams("imsi", personalInfo.imsi)
                    .addParams("deviceId", personalInfo.deviceId)
                    .addParams("sex", personalInfo.sex)
                    .addParams("pwd", personalInfo.pwd)
                    .addParams("mobile", phoneNo)
                    .addParams("code", code)
                    .addParams("headpho", pictureResponse.getData().get(0).getLarge_url())
                    .addParams("smallheadpho", pictureResponse.getData().get(0).getSmall_url())
                    .addParams("midleheadpho", pictureResponse.getData().get(0).getMidle_url())
                    .addParams("nickname", pictureResponse.getName())
                    .addParams("location", location)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .addParams("invitation_code", invitation_code)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, long id) {
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                @Override
                public void onResponse(String response, long id) {
                    KLog.w("response=" + response);
                    // The body is unwrapped once, outside the try, so onFail below can still read
                    // errno and content when mapping the data throws.
                    ResponseResult result = parseResponseResult(response);
                    try {
                        // Success needs both isSuccess and a non-null data element. Otherwise, or
                        // when gson throws, control falls to onFail with the server's errno and
                        // content. The early return stops a success from also reporting failure.
                        if (result.isSuccess() && result.getJsonData() != null) {
                            PersonalInfo userInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                            callback.onSuccess(userInfo);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onFail(result.getErrno(), result.getContent());
                }
            });
        }

    }

    /**
     * Same registration flow as the overload above, without invitation_code and without the
     * encrypted sign field. It writes the same udid, imei, mac and imsi values back into
     * personalInfo.
     */
    public void userQuickRegister(final PersonalInfo personalInfo, UploadPicture pictureResponse,
                                  String location, String latitude, String longitude,
                                  final ReqCallback<PersonalInfo> callback) {
        String deviceinfo = "asdfasdfkakdlsfakldsfklasdfasdfasdf";

        // Same all-empty test and file-first, then preference, then generated lookup of the device
        // id as the other overload, with the same write-back to file and preferences.
        if (StringUtil.isEmpty(personalInfo.udid)
                && StringUtil.isEmpty(personalInfo.mac)
                && StringUtil.isEmpty(personalInfo.imei)
                && StringUtil.isEmpty(personalInfo.imsi)
                && StringUtil.isEmpty(personalInfo.udid)) {
            SPUtil spUtil = new SPUtil("systemsetting");
            String UDID = "";
            if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                if (StringUtil.isEmpty(spUtil.getString("UDID"))) {
                    UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(UDID);
                    SPUtil sp = new SPUtil("systemsetting");
                    sp.put("UDID", UDID);
                } else {
                    UDID = spUtil.getString("UDID");
                }
            } else {
                UDID = FileUtil.readFileBySD();
            }
            personalInfo.udid = UDID;
        }
        if (StringUtil.isEmpty(personalInfo.imei)) {
            personalInfo.imei = "";
        }
        if (StringUtil.isEmpty(personalInfo.mac)) {
            personalInfo.mac = "";
        }
        if (StringUtil.isEmpty(personalInfo.imsi)) {
            personalInfo.imsi = "";
        }

        if (StringUtil.isEmpty(location)) {
            location = "";
        }
        if (StringUtil.isEmpty(latitude)) {
            latitude = "";
        }
        if (StringUtil.isEmpty(longitude)) {
            longitude = "";
        }
        // The if has no braces, so it governs the whole request chain up to execute. With no photo
        // entries, nothing is posted and the callback never runs.
        if (pictureResponse.getData().size() > 0)
            addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_REGISTER(MiChatApplication.HOST)).addParams("userinfo", deviceinfo)
                    .addParams("udid", personalInfo.udid)
                    .addParams("imei", personalInfo.imei)
                    .addParams("mac", personalInfo.mac)
                    .addParams("imsi", personalInfo.imsi)
                    .addParams("deviceId", personalInfo.deviceId)
                    .addParams("sex", personalInfo.sex)
                    .addParams("pwd", personalInfo.pwd)
                    .addParams("mobile", phoneNo)
                    .addParams("code", code)
                    .addParams("headpho", pictureResponse.getData().get(0).getLarge_url())
                    .addParams("smallheadpho", pictureResponse.getData().get(0).getSmall_url())
                    .addParams("midleheadpho", pictureResponse.getData().get(0).getMidle_url())
                    .addParams("nickname", pictureResponse.getName())
                    .addParams("location", location)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, long id) {
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                @Override
                public void onResponse(String response, long id) {
                    KLog.w("response=" + response);
                    ResponseResult result = parseResponseResult(response);
                    try {
                        if (result.isSuccess() && result.getJsonData() != null) {
                            // The data element, not the whole body, is mapped onto PersonalInfo. A
                            // gson failure is printed and then reported through the onFail call
                            // after the try, with the parsed errno and content.
                            PersonalInfo userInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                            callback.onSuccess(userInfo);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onFail(result.getErrno(), result.getContent());
                }
            });
    }

    /**
     * 通过设备信息获取userid及usersig
     */
    public void getUserid(final ReqCallback<EquipmentInfo> callback) {
        // Logs the device in by its hardware identifiers and returns the server-issued userid and
        // usersig in an EquipmentInfo. Identifiers come from PhoneUtil, and old-account
        // credentials are added when available, so an existing account can be attached to this
        // device.
        String UDID = PhoneUtil.getUUIDMD5();
        String IMEI = PhoneUtil.getIMEI();//手机IMEI
        String IMSI = PhoneUtil.getIMSI();//手机IMSI
        PhoneUtil.getAndroidID();
        String ADDRESS = PhoneUtil.getAdresseMAC();

        // Old-account credentials start empty and are first filled from the GET_MYPAM JSON cached
        // in michat_systemsetting. For example, with usernum 123 cached and nothing set in the
        // statics, user_id=123 and the cached pwd are sent.
        String userOldID = "";
        String pwd = "";
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String OtherMypamStr = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(OtherMypamStr)) {
            PersonalListBean personalListBean = PersonalListBean.parseJsonData(OtherMypamStr);
            userOldID = personalListBean.usernum;
            pwd = personalListBean.pwd;
        }
        // A value set in the static userOldID overrides the cache, so with 123 cached and 456 set,
        // 456 and oldPwd are sent. Both statics are cleared at once, so the next call falls back
        // to the cached values.
        if (!TextUtils.isEmpty(UserService.userOldID)) {
            userOldID = UserService.userOldID;
            pwd = UserService.oldPwd;
            UserService.userOldID = "";
            UserService.oldPwd = "";
        }

        // Same fallback as registration: a stored or generated id replaces UDID only when UDID,
        // MAC address, IMEI and IMSI are all empty.
        if (StringUtil.isEmpty(UDID)
                && StringUtil.isEmpty(ADDRESS)
                && StringUtil.isEmpty(IMEI)
                && StringUtil.isEmpty(IMSI)
                && StringUtil.isEmpty(UDID)) {
            SPUtil spUtil2 = new SPUtil("systemsetting");
            String UDID2 = "";
            if (StringUtil.isEmpty(FileUtil.readFileBySD())) {
                if (StringUtil.isEmpty(spUtil2.getString("UDID"))) {
                    UDID2 = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(UDID2);
                    SPUtil sp = new SPUtil("systemsetting");
                    sp.put("UDID", UDID2);
                } else {
                    UDID2 = spUtil2.getString("UDID");
                }
            } else {
                UDID2 = FileUtil.readFileBySD();
            }
            UDID = UDID2;
        }
        if (StringUtil.isEmpty(IMEI)) {
            IMEI = "";
        }
        if (StringUtil.isEmpty(ADDRESS)) {
            ADDRESS = "";
        }
        if (StringUtil.isEmpty(IMSI)) {
            IMSI = "";
        }

        // Builds the same signed payload as registration, with a fresh random num each call. If
        // encryption throws, the plaintext string is what is sent as sign.
        String datastr = "udid=" + UDID + "&imei=" + IMEI + "&num=" + (1000 + Math.random() * 1000);
        try {
            PublicKey publicKey = MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB");
            datastr = MD5Utils.encrypt(datastr, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("SplashActivity", "getUserid: ");
        // This request sets 12-second connect, read and write timeouts. Only getUserid and
        // getUserinfo set timeouts in this class; the other requests leave them at whatever the
        // client uses.
        addFirstParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERID(MiChatApplication.HOST)).addParams("udid", UDID)
                .addParams("sign", datastr)
                .addParams("imei", IMEI)
                .addParams("mac", ADDRESS)
                .addParams("imsi", IMSI)
                .addParams("user_id", userOldID)
                .addParams("pwd", pwd)
                .build()
                .connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Log.e("SplashActivity", "onError:id " + id + "  e.getMessage() " + e.getMessage() + "    ");
                        Log.e("getUserid", "onError: " + e.getCause() + " " + (e instanceof SocketTimeoutException) + "   " + (e instanceof ConnectException));
                        // Gives the caller two failure codes. -100 means Wi-Fi is reported
                        // connected, so the network looks fine and the call likely timed out. -2
                        // means anything else, including a mobile-data connection with Wi-Fi off,
                        // which the caller treats as a network outage.
                        if (NetworkUtil.isWifiConnected() && NetworkUtil.isConnected()) {
                            callback.onFail(-100, e.getMessage());/*超时网络正常*/
                        } else {
                            callback.onFail(-2, e.getMessage());/*网络异常断网*/
                        }

                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.i("SplashActivity", "onResponse");
                        try {
                            Gson gson = new Gson();
                            EquipmentInfo equipmentInfo = gson.fromJson(response, EquipmentInfo.class);
                            // errno 0 alone is not accepted. If the data lacks either userid or
                            // usersig, the caller gets onFail(100, raw body), and a non-zero errno
                            // is passed through with the raw body as the message.
                            if (equipmentInfo.getErrno() == 0) {
                                if (StringUtil.isEmpty(equipmentInfo.getData().getUserid()) || StringUtil.isEmpty(equipmentInfo.getData().getUsersig())) {
                                    callback.onFail(100, response);
                                } else {
                                    callback.onSuccess(equipmentInfo);
                                }
                            } else {
                                callback.onFail(equipmentInfo.getErrno(), response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers a body that gson cannot map, a missing data object and
                            // exceptions from the callbacks. All of them are reported as -100 with
                            // the raw body, the same code onError uses for a timeout on a working
                            // network.
                            callback.onFail(-100, response);
                        }
                    }
                });
    }

    /**
     * 绑定第三方登录，与userid硬件信息绑定在一起!
     *
     * @param userid
     * @param type
     * @param token
     * @param openid
     * @param nickname
     * @param callback
     */
    public void bindUser(String userid, String type, String token, String openid, String nickname, final ReqCallback<String> callback) {
        // Binds a third-party login to the given userid and sends the current device's identifiers
        // with it, plus the Android id as deviceId. Unlike getUserid, this method has no stored-id
        // fallback, so udid is exactly what PhoneUtil.getUUIDMD5 returns.
        String UDID = PhoneUtil.getUUIDMD5();
        String IMEI = PhoneUtil.getIMEI();//手机IMEI
        String IMSI = PhoneUtil.getIMSI();//手机IMSI
        String deviceId = PhoneUtil.getAndroidID();
        String ADDRESS = PhoneUtil.getAdresseMAC();

        // Only imei, mac and imsi are normalised to "". udid and deviceId are passed to the form
        // as PhoneUtil returned them.
        if (StringUtil.isEmpty(IMEI)) {
            IMEI = "";
        }
        if (StringUtil.isEmpty(ADDRESS)) {
            ADDRESS = "";
        }
        if (StringUtil.isEmpty(IMSI)) {
            IMSI = "";
        }

        // Same signed udid/imei/random-num payload as getUserid. The plaintext is kept as sign if
        // the encryption step throws.
        String datastr = "udid=" + UDID + "&imei=" + IMEI + "&num=" + (1000 + Math.random() * 1000);
        try {
            PublicKey publicKey = MD5Utils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB");
            datastr = MD5Utils.encrypt(datastr, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any HTTP response, including a server-side error, goes to onSuccess as the raw body. The
        // caller must check the server result itself.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().BIND_USER_USERID(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("type", type)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("nickname", nickname)
                .addParams("udid", UDID)
                .addParams("sign", datastr)
                .addParams("imei", IMEI)
                .addParams("mac", ADDRESS)
                .addParams("imsi", IMSI)
                .addParams("deviceId", deviceId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * The argument named sign is posted as the user_id field. The endpoint's reply comes back
     * unparsed.
     */
    public void getSY_AppID_AppKey(String sign, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_SY_APPID_APPKEY(MiChatApplication.HOST))
                .addParams("user_id", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 短信验证
     *
     * @param phone
     * @param code
     * @param sign
     * @param callback
     */
    public void smsRigsterVerify(String phone, String code, String sign, final ReqCallback<String> callback) {
        // Verifies phone and code against PHONE_SMS_VERIFY with a sign the caller has already
        // computed. The raw body is returned, so the caller decides whether the code was accepted.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().PHONE_SMS_VERIFY(MiChatApplication.HOST))
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 百信短信验证
     *
     * @param phone
     * @param code
     * @param sign
     * @param callback
     */
    public void smsBXRigsterVerify(String phone, String code, String sign, final ReqCallback<String> callback) {
        // Same request shape as smsRigsterVerify, posted to PHONE_SMS_BX_VERIFY instead. The raw
        // body is passed back for the caller to interpret.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().PHONE_SMS_BX_VERIFY(MiChatApplication.HOST))
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 百信获取短信验证码
     *
     * @param phone
     * @param sign
     * @param callback
     */
    public void getBaiXianSMS_Code(String phone, String sign, final ReqCallback<String> callback) {
        // Asks BAI_XIAN_GETPHONE_CODE to send a code to phone. sign is supplied by the caller and
        // the reply is passed back raw.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().BAI_XIAN_GETPHONE_CODE(MiChatApplication.HOST))
                .addParams("phone", phone)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 一键登录验证手机号码
     *
     * @param appId
     * @param accessToken
     * @param telecom
     * @param timestamp
     * @param randoms
     * @param sign
     * @param callback
     */
    public void syRigsterVerify(String appId, String accessToken, String telecom,
                                String timestamp, String randoms, String sign, String version, String device, final ReqCallback<String> callback) {
        // Forwards the one-tap login token set unchanged: appId, accessToken, telecom, timestamp,
        // randoms, version, device and sign. The server does the verification, and the caller
        // receives its raw reply.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().PHONE_SY_LOGIN_VERIFY(MiChatApplication.HOST))
                .addParams("appId", appId)
                .addParams("accessToken", accessToken)
                .addParams("telecom", telecom)
                .addParams("timestamp", timestamp)
                .addParams("randoms", randoms)
                .addParams("version", version)
                .addParams("device", device)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Requests a fresh usersig for userid. Unlike most methods here, transport errors are reported
     * with code -2 rather than -1.
     */
    public void getNewUserSig(String userid, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_NEWUSERSIG(MiChatApplication.HOST))
                .addParams("userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // -2 matches the code getUserid uses for a network outage, so a caller can treat
                // both failures the same way.
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // On success the data element must be an object with a string usersig. Any
                    // other shape throws inside onResponse, and no callback is delivered.
                    String usersig = result.getJsonData().getAsJsonObject().get("usersig").getAsString();
                    callback.onSuccess(usersig);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的资料(单个数据）
     */
    public void setCanvideo(String canvideo, final ReqCallback<String> callback) {
        // Updates only the canvideo field through SET_USERINFO and reports the raw body on
        // success.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("canvideo", canvideo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // The caller's onSuccess runs before UserSession.saveCanVideo, so code inside
                    // that callback still sees the previous local flag. A rejected update leaves
                    // the flag untouched.
                    callback.onSuccess(response);
                    //保存是否可以视频
                    UserSession.saveCanVideo(canvideo);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的资料(单个数据）
     */
    public void setCanvoice(String canvoice, final ReqCallback<String> callback) {
        // Updates only canvoice. As with setCanvideo, the local UserSession flag is saved only
        // after the server accepts the change, and after the caller's onSuccess has run.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("canvoice", canvoice)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                    //保存是否可以语音
                    UserSession.saveCanVoice(canvoice);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的资料
     */
    public void setUserinfo(PersonalInfo personalInfo, final ReqCallback<String> callback) {

        // Sends the whole editable profile in one request. Each null string field is replaced by a
        // single space, not an empty string, so all these keys are posted: a null nickname goes as
        // " ". upload_list is the exception: it becomes "" when qiniuUploadParams is null,
        // otherwise its JSON.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", personalInfo.nickname != null ? personalInfo.nickname : " ")
                .addParams("birthday", personalInfo.birthday != null ? personalInfo.birthday : " ")
                .addParams("memotext", personalInfo.memoText != null ? personalInfo.memoText : " ")
                .addParams("memosound", personalInfo.memoSound != null ? personalInfo.memoSound : " ")
                .addParams("memomemotime", personalInfo.memomemotime != null ? personalInfo.memomemotime : " ")
                .addParams("area", personalInfo.area != null ? personalInfo.area : " ")
                .addParams("work", personalInfo.work != null ? personalInfo.work : " ")
                .addParams("height", personalInfo.height != null ? personalInfo.height : " ")
                .addParams("interest", personalInfo.interest != null ? personalInfo.interest : " ")
                .addParams("wc", personalInfo.wc != null ? personalInfo.wc : " ")
                .addParams("headpho", personalInfo.headpho != null ? personalInfo.headpho : " ")
                .addParams("midleheadpho", personalInfo.midleheadpho != null ? personalInfo.midleheadpho : " ")
                .addParams("smallheadpho", personalInfo.smallheadpho != null ? personalInfo.smallheadpho : " ")
                .addParams("videourl", personalInfo.videourl != null ? personalInfo.videourl : " ")
                .addParams("checkheadpho", personalInfo.checkHeadpho != null ? personalInfo.checkHeadpho : " ")
                .addParams("checkvideourl", personalInfo.checkvideourl != null ? personalInfo.checkvideourl : " ")
                .addParams("soundprice", personalInfo.soundprice != null ? personalInfo.soundprice : " ")
                .addParams("videoprice", personalInfo.videoprice != null ? personalInfo.videoprice : " ")
                .addParams("canvideo", personalInfo.canvideo != null ? personalInfo.canvideo : " ")
                .addParams("canvoice", personalInfo.canvoice != null ? personalInfo.canvoice : " ")
                .addParams("canxxoo", personalInfo.canxxoo != null ? personalInfo.canxxoo : " ")
                .addParams("married", personalInfo.married != null ? personalInfo.married : " ")
                .addParams("upload_list", personalInfo.qiniuUploadParams != null ? new Gson().toJson(personalInfo.qiniuUploadParams) : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的资料(补填信息)
     */
    public void setRefillUserinfo(PersonalInfo personalInfo, final ReqCallback<String> callback) {
        // Sends only nickname and the three head photo URLs. Unlike setUserinfo, null fields are
        // passed to addParams as they are, without substitution.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", personalInfo.nickname)
                .addParams("headpho", personalInfo.headpho)
                .addParams("midleheadpho", personalInfo.midleheadpho)
                .addParams("smallheadpho", personalInfo.smallheadpho)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的资料(补填信息，不含头像)
     */
    public void setRefillNoHeadUserinfo(PersonalInfo personalInfo, final ReqCallback<String> callback) {
        // Nickname-only variant of the refill update. Success returns the raw body, and failure
        // returns the server's errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("nickname", personalInfo.nickname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 更新当前登录用户的语音介绍
     *
     * @param memoSound     文件地址
     * @param memomemotime  时长
     * @param callback
     */
    public void setUserinfo(String memoSound, String memomemotime, final ReqCallback<String> callback) {
        // Overload that updates only the voice introduction: memoSound is the file address and
        // memomemotime its duration, both posted as given.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("memosound", memoSound)
                .addParams("memomemotime", memomemotime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新当前登录用户的头像
     *
     * @param headpho
     * @param smallheadpho
     * @param midleheadpho
     * @param callback
     */
    public void setUserHeadpho(String headpho, String smallheadpho, String midleheadpho, final ReqCallback<String> callback) {
        // Updates only the three head photo URLs through SET_USERINFO. Success returns the raw
        // body, and failure returns the server's errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("headpho", headpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("smallheadpho", smallheadpho)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新用户的视频
     */
    public void setUserVideoHeadpho(String headpho, String midleheadpho, String smallheadpho, String videoUrl, final ReqCallback<String> callback) {
        // Updates the head photo sizes together with videourl. The parameters are ordered headpho,
        // midleheadpho, smallheadpho, unlike setUserHeadpho, so callers must match that order.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USERINFO(MiChatApplication.HOST))
                .addParams("headpho", headpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("videourl", videoUrl)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    // Success hands back the server's content text here, not the raw body as the
                    // other SET_USERINFO callers do.
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 设置与某用户的亲密度
     */
    public void setUserFriendly(String userid, String friendly, final ReqCallback<FriendInfo> callback) {
        // Sets the friendly value for userid and returns the resulting FriendInfo.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USER_FRIENDLY(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("friendly", friendly)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    FriendInfo friendInfo = new FriendInfo();
                    // A JSON null data element gives onSuccess(null), and any other data is mapped
                    // onto FriendInfo. Callers must handle a null result on success.
                    if (!result.getJsonData().isJsonNull()) {
                        friendInfo = gson.fromJson(result.getJsonData().getAsJsonObject(), FriendInfo.class);
                        callback.onSuccess(friendInfo);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取当前登录用户的资料
     */
    public void getUserinfoByself(PersonalInfo personalInfo, final ReqCallback<PersonalInfo> callback) {
        // Loads the signed-in user's profile. Before reporting success it caches it in three
        // places: the raw body under GET_USERINFO_BYSELF in michat_systemsetting, a compact JSON
        // under userinfobysendcall, and the canvideo and canvoice flags in UserSession.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO_BYSELF(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        PersonalInfo userInfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                        //发送会话消息里面的自定义消息参数（最小的值）
                        SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                        sendCallCustomParam.headpho = userInfo.headpho;
                        sendCallCustomParam.charmvalue = userInfo.charmvalue;
                        sendCallCustomParam.nickname = userInfo.nickname;
                        sendCallCustomParam.plutevalue = userInfo.plutevalue;
                        sendCallCustomParam.sex = userInfo.sex;
                        sendCallCustomParam.userid = userInfo.userid;
                        String calljson = gson.toJson(sendCallCustomParam);
                        // sendcallinfo is set after toJson has run, so the calljson string that
                        // gets stored does not contain it.
                        sendCallCustomParam.sendcallinfo = calljson;
                        // Two separate SPUtil instances write to the same michat_systemsetting
                        // store. Both writes happen before the caller's onSuccess, so the caches
                        // are current when it runs.
                        SPUtil spUtil = new SPUtil("michat_systemsetting");
                        spUtil.put(HttpApi.User.GET_USERINFO_BYSELF, response);
                        SPUtil spUtil1 = new SPUtil("michat_systemsetting");
                        spUtil1.put("userinfobysendcall", calljson);
                        //保存是否可以视频
                        UserSession.saveCanVideo(userInfo.canvideo);
                        //保存是否可以语音
                        UserSession.saveCanVoice(userInfo.canvoice);
                        // The return keeps a successful load from also reaching the onFail call
                        // after the try.
                        callback.onSuccess(userInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the result is unsuccessful, the data element is null, or any step
                // above throws. In the last case isSuccess may be true, yet onFail still reports
                // the server's errno and content.
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * 获取其他用户的资料
     */
    public void getUserinfo(OtherUserInfoReqParam otherUserInfoReqParam, final ReqCallback<OtherUserInfoReqParam> callback) {
        // Fetches another user's profile with 12-second timeouts. The five get* flags of the
        // request object are forwarded as form fields, and a new OtherUserInfoReqParam parsed from
        // the reply is returned, not the argument.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST))
                .addParams("userid", otherUserInfoReqParam.userid)
                .addParams("getfriendly", otherUserInfoReqParam.getfriendly)
                .addParams("getphotoheader", otherUserInfoReqParam.getphotoheader)
                .addParams("gettrendheader", otherUserInfoReqParam.gettrendheader)
                .addParams("gethonorheader", otherUserInfoReqParam.gethonorheader)
                .addParams("getgiftheader", otherUserInfoReqParam.getgiftheader)
                .build().connTimeOut(12000)
                .readTimeOut(12000)
                .writeTimeOut(12000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString() + "  " + e.getMessage());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("responseggg =" + response);
                        ResponseResult result = parseResponseResult(response);
                        // Success requires isSuccess and a non-null data element. Anything else
                        // sends the server's errno and content to onFail.
                        if (result.isSuccess() && result.getJsonData() != null) {
                            OtherUserInfoReqParam otherUserInfo = null;
                            try {
                                otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A gson failure leaves otherUserInfo null. It is then reported
                            // through onFail with the server's errno and content, even though
                            // isSuccess was true.
                            if (otherUserInfo == null) {
                                callback.onFail(result.getErrno(), result.getContent());
                            } else {
                                // The data JSON is cached in OtherUserInfoDB under the parsed
                                // userid, and conversation extras are refreshed through
                                // ConversionDB. Both happen before the caller's onSuccess runs.
                                OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString());
                                KLog.d("otherUserInfoReqParam+++", "otherUserInfoReqParam" + otherUserInfoReqParam.userid);
                                //更新数据库
                                ConversionDB.updataConversionExt3(otherUserInfo);
                                callback.onSuccess(otherUserInfo);
                            }
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }

    /**
     * Posts the same fields to the same endpoint as getUserinfo, but sets no timeouts and does not
     * update ConversionDB. It still caches the data JSON in OtherUserInfoDB.
     */
    public void getUserinfoByUserNum(OtherUserInfoReqParam otherUserInfoReqParam, final ReqCallback<OtherUserInfoReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_USERINFO(MiChatApplication.HOST))
                .addParams("userid", otherUserInfoReqParam.userid)
                .addParams("getfriendly", otherUserInfoReqParam.getfriendly)
                .addParams("getphotoheader", otherUserInfoReqParam.getphotoheader)
                .addParams("gettrendheader", otherUserInfoReqParam.gettrendheader)
                .addParams("gethonorheader", otherUserInfoReqParam.gethonorheader)
                .addParams("getgiftheader", otherUserInfoReqParam.getgiftheader)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
                            // There is no try here, so a body gson cannot map throws out of
                            // onResponse without any callback.
                            otherUserInfo = gson.fromJson(result.getJsonData(), OtherUserInfoReqParam.class);
                            OtherUserInfoDB.saveOtherUserInfo(otherUserInfo.userid, result.getJsonData().toString());
                            callback.onSuccess(otherUserInfo);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }

    /**
     * 更新用户配置
     */
    public void setUserConfig(String key, String value, final ReqCallback<String> callback) {
        // Sends one arbitrary key/value pair, so the caller chooses the form field name: ("x",
        // "1") posts x=1. Success returns the server's content text.
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().SET_USER_CONFIG(MiChatApplication.HOST))
                .addParams(key, value)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取某用户的勋章墙
     */
    public void getMedalsByuser(String userid, final ReqCallback<OtherUserInfoHonors> callback) {
        // Maps the whole body onto OtherUserInfoHonors without checking errno. Only a parse
        // failure becomes onFail(-1), with the fixed no-medals message.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_NEW_MEDALS_BYUSER(MiChatApplication.HOST))
                .addParams("user_id", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            OtherUserInfoHonors userInfoHonors = gson.fromJson(response, OtherUserInfoHonors.class);
                            callback.onSuccess(userInfoHonors);
                        } catch (Exception e) {
                            // The message is a fixed text, not the exception, so a malformed body
                            // looks the same to the caller as a user with no medals.
                            callback.onFail(-1, "暂时没有勋章");
                        }
                    }
                });
    }

    /**
     * 获取勋章具体数据
     */
    public void getMedalData(String userid, String medalId, final ReqCallback<OtherUserInfoHonors> callback) {
        // Requests one medal's detail for a user. Like getMedalsByuser it does not check errno,
        // but a parse failure gives onFail(-1, "") instead of a message.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_NEW_MEDALS_DATA(MiChatApplication.HOST))
                .addParams("user_id", userid)
                .addParams("medal_id", medalId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            OtherUserInfoHonors userInfoHonors = gson.fromJson(response, OtherUserInfoHonors.class);
                            callback.onSuccess(userInfoHonors);
                        } catch (Exception e) {
                            callback.onFail(-1, "");
                        }
                    }
                });
    }

    /**
     * 获取男用户主页显示的勋章
     */
    public void getManHonors(String userid, final ReqCallback<ManHonorsBean> callback) {

        // A userid that StringUtil.isEmpty matches is replaced by "" and the request is still
        // sent.
        if (StringUtil.isEmpty(userid)) {
            userid = "";
        }

        // The body is logged under the getManHonors tag and mapped whole onto ManHonorsBean. A
        // parse failure reports the fixed no-medals message.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_NEW_MAN_MEDALS_BYUSER(MiChatApplication.HOST))
                .addParams("user_id", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            Log.i("getManHonors", response);
                            ManHonorsBean manHonorsBean = gson.fromJson(response, ManHonorsBean.class);
                            callback.onSuccess(manHonorsBean);
                        } catch (Exception e) {
                            callback.onFail(-1, "暂时没有勋章");
                        }
                    }
                });
    }

    /**
     * 获取用户配置
     */
    public void getUserConfig(final ReqCallback<UserConfigInfo> callback) {
        // Loads the user's configuration; the request carries only the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().GET_USER_CONFIG(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());

                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);

                        if (result.isSuccess() && result.getJsonData() != null) {
                            UserConfigInfo userConfigInfo = new UserConfigInfo();
                            // The whole raw body, not just its data part, is parsed by
                            // UserConfigInfo.PaseJsonData and cached under GET_USER_CONFIG, before
                            // the caller's onSuccess.
                            userConfigInfo = UserConfigInfo.PaseJsonData(response);
                            SPUtil spUtil = new SPUtil("michat_systemsetting");
                            spUtil.put(HttpApi.UserConfig.GET_USER_CONFIG, response);
                            callback.onSuccess(userConfigInfo);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Posts link and memo to USER_RETURN. Success returns the server's content text, and failure
     * returns its errno and content.
     */
    public void UserReturn(String link, String memo, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().USER_RETURN(MiChatApplication.HOST))
                .addParams("link", link)
                .addParams("memo", memo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);

                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 获取当前登录用户的详情照片
     */
    public void getSelfPhototList(final ReqCallback<MyPhotoBean> callback) {
        // Lists the current user's photos. No userid is sent, which distinguishes it from
        // getOtherPhtotList on the same endpoint.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            MyPhotoBean photo = new Gson().fromJson(response, MyPhotoBean.class);
                            // The body is mapped onto MyPhotoBean and split on its errno: 0
                            // succeeds, any other value goes to onFail with the bean's errno and
                            // content.
                            if (photo.getErrno() == 0) {
                                callback.onSuccess(photo);
                            } else {
                                callback.onFail(photo.getErrno(), photo.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 获取其他用户的详情照片
     */
    public void getOtherPhtotList(String userid, final ReqCallback<List<PhotoModel>> callback) {
        // Only a null userid short-circuits, with onFail(-1) and the not-found message, delivered
        // synchronously before any request. An empty string is still posted.
        if (userid == null) {
            callback.onFail(-1, "用户不存在");
        } else {
            addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().GET_PHOTOLIST(MiChatApplication.HOST))
                    .addParams("userid", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, long id) {
                            KLog.w("exception=" + e.toString());
                            callback.onFail(-1, e.toString());
                        }

                        @Override
                        public void onResponse(String response, long id) {
                            KLog.w("response=" + response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                Gson gson = new Gson();
                                // The data element must be a JSON array. The TypeToken subclass
                                // keeps the List<PhotoModel> element type, which a plain
                                // List.class would lose to erasure.
                                List<PhotoModel> myPhotoListModel = gson.fromJson(result.getJsonData(), new TypeToken<List<PhotoModel>>() {
                                }.getType());
                                callback.onSuccess(myPhotoListModel);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        }
                    });
        }

    }

    /**
     * 获取男用户主页的选择数据
     */
    public void getManConcubinage(final ReqCallback<SelectConcubinageBean> callback) {
        // Maps the whole body onto SelectConcubinageBean without checking errno. A parse failure
        // gives onFail(-1, "").
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_SELECT_CONCUBINAGE(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            SelectConcubinageBean manHonorsBean = gson.fromJson(response, SelectConcubinageBean.class);
                            callback.onSuccess(manHonorsBean);
                        } catch (Exception e) {
                            callback.onFail(-1, "");
                        }
                    }
                });
    }

    /**
     * 添加一张相片到详情照片中
     */
    public void addMyPhoto(String islock, File file, final ReqCallback<AddPhotoCallbackBean> callback) {
        // Uploads one file as the multipart field attachment under its own file name, together
        // with the islock flag. On success the data element is mapped onto AddPhotoCallbackBean.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("islock", islock)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            AddPhotoCallbackBean addPhotoCallbackBean = gson.fromJson(result.getJsonData(), AddPhotoCallbackBean.class);
                            callback.onSuccess(addPhotoCallbackBean);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 批量删除照片
     *
     * @param deleteIds
     * @param callback
     */
    public void deleteMyPhoto(List<String> deleteIds, final ReqCallback<String> callback) {
        // Joins the ids with commas and drops the trailing comma: ["3", "7"] gives "3,7". An empty
        // list leaves "", which skips the trim, and ids is posted empty.
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : deleteIds) {
            stringBuffer.append(id).append(",");
        }

        String idsStr = stringBuffer.toString();
        // The length check repeats what TextUtils.isEmpty already guarantees, so the substring
        // runs only on a string that ends with the added comma.
        if (!TextUtils.isEmpty(idsStr) && idsStr.length() > 0) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().DELETE_PHOTO(MiChatApplication.HOST))
                .addParams("ids", idsStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Sends deleteIds exactly as given, so a caller may pass one id or a list it has already
     * joined with commas.
     */
    public void deleteSingleMyPhoto(final String deleteIds, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().DELETE_PHOTO(MiChatApplication.HOST))
                .addParams("ids", deleteIds)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 解锁动态
     */
    public void UnlockTrends(String trendid, final ReqCallback<String> callback) {
        // Unlocks one trend. Success returns the raw body; the failure branch below picks the
        // message from the data element.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().UNLOCK_TREND(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            // When the unlock fails and the data holds "gotourl", the message
                            // passed to onFail is the "quick_pay" value. When the data is JSON
                            // null or has no "gotourl", the content text is passed instead.
                            callback.onSuccess(response);
                        } else if (!result.isSuccess()) {

                            // A JSON null data element is screened out before getAsJsonObject,
                            // which cannot read a JSON null as an object.
                            JsonElement gotourl = result.getJsonData();
                            if (gotourl != null && !gotourl.isJsonNull()) {
                                if (gotourl.getAsJsonObject().has("gotourl")) {
                                    result.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                                    String quickPay = result.getJsonData().getAsJsonObject().get("quick_pay").getAsString();
                                    callback.onFail(result.getErrno(), quickPay);
                                } else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        }
                    }
                });
    }

    /**
     * 解锁相片
     */
    public void UnlockPhoto(String photoid, final ReqCallback<String> callback) {
        // Unlocks one photo. Success returns the raw body and failure the server's errno and
        // content, without the quick_pay lookup UnlockTrends does.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().UNLOCK_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 设置相片为封面
     */
    public void coverPhoto(String photoid, String iscover, final ReqCallback<String> callback) {
        // Posts photoid with the iscover flag to COVER_PHOTO. Success hands back the server's
        // content text.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().COVER_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .addParams("iscover", iscover)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            String content = result.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 添加动态(视频）
     */
    public void addTrendVideo(String title, String viewmode, String price, List<QiniuUploadParams> qiniuUploadParamsList, final ReqCallback<AddTrendCallbackBean> callback) {
        // Creates a trend from files that are already uploaded. The upload descriptors go as JSON
        // in upload_list, and title, viewmode and price are posted as given.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("title", title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .addParams("upload_list", new Gson().toJson(qiniuUploadParamsList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            // Only the data element is mapped onto AddTrendCallbackBean, and that
                            // bean is what the caller receives.
                            AddTrendCallbackBean addTrendCallbackBean = gson.fromJson(result.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel trendsModel = new TrendsModel();
                            trendsModel.trendid = addTrendCallbackBean.trendid;
                            trendsModel.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 添加多张照片
     */
    public void addSelfPhoto(String islock, ArrayList<File> pictureList, final ReqCallback<String> callback) {
        // Uploads several files under the array-style field attachment[] along with islock. The
        // reply is parsed with org.json, not parseResponseResult.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addPictures("attachment[]", pictureList)
                .addParams("islock", islock)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // The failure code here is the request id narrowed to int rather than the
                        // usual -1.
                        callback.onFail((int) id, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // errno and content are read as strings. JSONObject.getString converts
                            // a numeric 0 to "0", so either form succeeds, and a non-zero errno
                            // yields onFail(1, content). A missing key throws JSONException, which
                            // is printed, and no callback runs.
                            JSONObject jb = new JSONObject(response);
                            String code = jb.getString("errno");
                            String content = jb.getString("content");
                            if ("0".equals(code)) {
                                callback.onSuccess(content);
                            } else {
                                callback.onFail(1, content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传短视频
     */
    public void uploadSV(String content, List<QiniuUploadParams> qiniuUploadParamsList, final ReqCallback<String> callback) {
        // Posts the caption and the upload descriptors to the short-video endpoint. The raw body
        // goes to onSuccess, so the caller must check the server result.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.UPLOAD_VIDEO)
                .addParams("content", content)
                .addParams("upload_list", new Gson().toJson(qiniuUploadParamsList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // Any HTTP response, including a server error, is delivered as a success
                        // here.
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 上传视频（带排序）
     *
     * @param content
     * @param callback
     */
    public void uploadSpringSV(String upNum, String content, List<QiniuUploadParams> qiniuUploadParamsList, final ReqCallback<String> callback) {
        // Like uploadSV, plus a sort field taken from upNum. The reply is parsed the same way as
        // in addSelfPhoto.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.UPLOAD_SPRING_VIDEO)
                .addParams("content", content)
                .addParams("sort", upNum)
                .addParams("upload_list", new Gson().toJson(qiniuUploadParamsList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // An errno of "0" returns the content text. Anything else gives
                            // onFail(1, content), and a body without errno or content is printed
                            // with no callback.
                            JSONObject jb = new JSONObject(response);
                            String code = jb.getString("errno");
                            String content = jb.getString("content");
                            if ("0".equals(code)) {
                                callback.onSuccess(content);
                            } else {
                                callback.onFail(1, content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //退出并删除账号
    public void exitDelete(final ReqCallback<ResponseResult> callback) {
        // Asks the server to delete the current account. On success the whole ResponseResult is
        // passed on, so the caller can read any field it needs.
        addCommonParams(MichatOkHttpUtils.post(), UserConfigApi.getInstance().EXIT_DETELE(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        try {
                            // The parse is inside the try, so a body that parseResponseResult
                            // cannot handle still reaches onFail(-1, text).
                            ResponseResult responseResult = parseResponseResult(response);
                            if (responseResult.isSuccess()) {
                                callback.onSuccess(responseResult);
                            } else {
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 添加动态(用于添加多张照片的时候)
     */
    public void addTrendPicture(String title, String viewmode, String price, List<QiniuUploadParams> qiniuUploadParamsList, final ReqCallback<AddTrendCallbackBean> callback) {
        // Posts the same fields to the same ADD_TRENDS endpoint as addTrendVideo.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("title", title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .addParams("upload_list", new Gson().toJson(qiniuUploadParamsList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        // Unlike addTrendVideo, the response handling sits in a try, so parse
                        // failures and exceptions from onSuccess become onFail(-1, text).
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                AddTrendCallbackBean addTrendCallbackBean = gson.fromJson(result.getJsonData(), AddTrendCallbackBean.class);
                                TrendsModel trendsModel = new TrendsModel();
                                trendsModel.trendid = addTrendCallbackBean.trendid;
                                trendsModel.dateline = addTrendCallbackBean.dateline;
                                callback.onSuccess(addTrendCallbackBean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 获取视频列表
     */
    public void getSVList(String userid, int pageNum, final ReqCallback<SVMyList> callback) {
        // TextUtils.isEmpty is true for both null and "". In either case no request is made and
        // the callback is never invoked, so the caller gets no reply.
        if (!TextUtils.isEmpty(userid)) {
            addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_LIST)
                    .addParams("user_id", userid)
                    .addParams("page", String.valueOf(pageNum))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, long id) {
                            callback.onFail(-1, e.toString());
                        }

                        @Override
                        public void onResponse(String response, long id) {

                            try {
                                // The whole body is mapped onto SVMyList without an errno check.
                                // Parse failures become onFail(-1, text).
                                callback.onSuccess(gson.fromJson(response, SVMyList.class));
                            } catch (Exception e) {
                                callback.onFail(-1, e.toString());
                            }
                        }
                    });
        }

    }

    /**
     * 删除视频
     */
    public void deleteSv(String id, final ReqCallback<SResult> callback) {
        // An empty or null id skips the request silently: neither onSuccess nor onFail is called.
        if (!TextUtils.isEmpty(id)) {
            addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_DELETE)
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
                                callback.onSuccess(gson.fromJson(response, SResult.class));
                            } catch (Exception e) {
                                callback.onFail(-1, e.toString());
                            }
                        }
                    });
        }
    }

    /**
     * 获取主页面视频列表
     */
    public void getSVMainList(String userId, String type, int pageNum, final ReqCallback<SVList> callback) {
        // Requests one page of the main video feed for type and userId, with pageNum stringified,
        // so 3 is sent as "3".
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_MAIN_LIST)
                .addParams("type", type)
                .addParams("user_id", userId)
                .addParams("page", String.valueOf(pageNum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // The raw body is written to the debug log before it is mapped whole onto
                        // SVList.
                        LogUtils.debug(response);
                        try {
                            callback.onSuccess(gson.fromJson(response, SVList.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 获取女孩子的视频列表
     */
    public void getSVGirlList(int page, final ReqCallback<SvGirlList> callback) {
        // Requests one page of the video list, with page stringified. The whole body is mapped
        // onto SvGirlList, and parse failures give onFail(-1, text).
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_GIRL_LIST)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SvGirlList.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 搭讪视频
     */
    public void svAccosted(String id, String to_user_id, String content, final ReqCallback<SResult> callback) {
        // Posts the video id, the target user and a message. The reply is mapped whole onto
        // SResult, so the caller checks the server result inside it.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_ACCOSTED)
                .addParams("id", id)
                .addParams("to_user_id", to_user_id)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 对我感兴趣列表
     *
     * @param callback
     */
    public void getAccostedList(final ReqCallback<Accosted> callback) {
        // Fetches the list with only the common parameters and maps the body whole onto Accosted,
        // without an errno check.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.SVideo.SV_ACCOSTED_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, Accosted.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    //G窝
    public void sentGhouse(String house_id, String content, int blog_type, List<QiniuUploadParams> qiniuUploadParamsList, final ReqCallback<SResult> callback) {
        // Posts a message to house_id with the upload descriptors as JSON. blog_type is
        // stringified, so 2 is sent as "2", and type is fixed to "0" for every call.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHSEND)
                .addParams("house_id", house_id)
                .addParams("content", content)
                .addParams("blog_type", String.valueOf(blog_type))
                .addParams("upload_list", new Gson().toJson(qiniuUploadParamsList))
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    public void getGHouseList(int page_recommend, int page, final ReqCallback<HouseList> callback) {
        // Both counters, page_recommend and page, are stringified and sent in the same request, so
        // the caller tracks each one.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHLIST)
                .addParams("page_recommend", String.valueOf(page_recommend))
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, HouseList.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Fetches the product list with only the common parameters and maps the body whole onto
     * HouseProduct.
     */
    public void getProducts(final ReqCallback<HouseProduct> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHPRODUCT)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, HouseProduct.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    public void blackGirls(int page, final ReqCallback<BlackList> callback) {
        // Requests one page, with page stringified, and maps the body onto BlackList.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHBLACKGIRLS)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // The raw body is logged at error level under a fixed tag before parsing.
                        Log.e("987654321", response);
                        try {
                            callback.onSuccess(gson.fromJson(response, BlackList.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * The girl_id argument is posted as the user_id field, alongside house_id. The reply is mapped
     * onto SResult.
     */
    public void toBlackHouse(String girl_id, String house_id, final ReqCallback<SResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHTOBLACK)
                .addParams("user_id", girl_id)
                .addParams("house_id", house_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Fields are posted by name, so the parameter order (boyHead, girlHead, desc, boyName,
     * girlName, house_id) need not match the order they are added.
     */
    public void setHouse(String boyHead, String girlHead, String desc, String boyName, String girlName, String house_id, final ReqCallback<SResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHSET)
                .addParams("house_id", house_id)
                .addParams("desc", desc)
                .addParams("boy_name", boyName)
                .addParams("girl_name", girlName)
                .addParams("boy_head", boyHead)
                .addParams("girl_head", girlHead)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Posts house_id, price_id and to_user_id. The reply is mapped onto GHResult rather than
     * SResult.
     */
    public void buyHouse(String house_id, String price_id, String to_user_id, final ReqCallback<GHResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHBUY)
                .addParams("house_id", house_id)
                .addParams("price_id", price_id)
                .addParams("to_user_id", to_user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, GHResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Fetches the details of house_id and maps the whole body onto HouseInfo. Parse failures give
     * onFail(-1, text).
     */
    public void getHouseInfo(String house_id, final ReqCallback<HouseInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHINFO)
                .addParams("house_id", house_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, HouseInfo.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Requests the entries of house_id filtered by blog_type. The whole body is mapped onto
     * HouseItem.
     */
    public void getGHDanymic(String house_id, String blog_type, final ReqCallback<HouseItem> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHDANYMIC)
                .addParams("house_id", house_id)
                .addParams("blog_type", blog_type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, HouseItem.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * The url argument is posted under the field name img.
     */
    public void greeting(String house_id, String url, final ReqCallback<SResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHGREETING)
                .addParams("house_id", house_id)
                .addParams("img", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * Posts only house_id. The reply is mapped onto SResult and parse failures give onFail(-1,
     * text).
     */
    public void ghSendGift(String house_id, final ReqCallback<SResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.GHouse.GHSENDGIFT)
                .addParams("house_id", house_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            callback.onSuccess(gson.fromJson(response, SResult.class));
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }


    /**
     * 获取ids信息
     *
     * @param list
     * @param callback
     */
    public void getIdsInfo(List<String> list, final ReqCallback<IdBean> callback) {
        // Keeps the builder in a variable so the loop can keep adding fields to it before build is
        // called.
        PostFormBuilder postFormBuilder = addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_IDS_INFO(MiChatApplication.HOST));

        // Each id gets its own indexed key, so ["a", "b"] posts user_list[0]=a and user_list[1]=b
        // and keeps the order. An empty list sends none of these keys.
        for (int i = 0; i < list.size(); i++) {
            postFormBuilder.addParams("user_list[" + i + "]", list.get(i));
        }
        // The whole body is mapped onto IdBean. Parse failures become onFail(-1, text).
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                try {
                    IdBean bean = gson.fromJson(response, IdBean.class);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }


    /**
     * 用户动态列表
     */
    public void getTrendsList(final String userid, int pageNum, final ReqCallback<List<TrendsModel>> callback) {
        // Skips the request entirely, with no callback, when userid is empty. pageNum is posted as
        // pagenum.
        if (!TextUtils.isEmpty(userid)) {
            addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST)).addParams("userid", userid).addParams("pagenum", String.valueOf(pageNum)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, long id) {
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                @Override
                public void onResponse(String response, long id) {
                    try {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess() && result.getJsonData() != null) {
                            List<TrendsModel> myTrendsList = new ArrayList<>();
                            Type type = new TypeToken<List<TrendsModel>>() {
                            }.getType();
                            // The data element must be an array of trends. The TypeToken keeps the
                            // element type through erasure.
                            myTrendsList = gson.fromJson(result.getJsonData(), type);
                            // Each trend also gets string copies of its pictures and share
                            // members. gson writes a null member as "null", so picturesJson is
                            // never null after this loop.
                            for (TrendsModel trendsModel : myTrendsList) {
                                String old = gson.toJson(trendsModel.pictures);
                                String old1 = gson.toJson(trendsModel.share);
                                trendsModel.picturesJson = old;
                                trendsModel.shareJson = old1;
                            }
                            // Only the logged-in user's own list is saved. The raw body is stored
                            // as a MyUserInfoForSelfModel row typed GET_TRENDSLIST_BYUSER, before
                            // onSuccess.
                            if (userid.equals(getUserId())) {
                                MyUserInfoForSelfModel trendsint = new MyUserInfoForSelfModel();
                                trendsint.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                                trendsint.responsejson = response;
                                trendsint.save();
                            }
                            // The list with the JSON copies filled in is what the caller receives.
                            // Any exception in the try becomes onFail(-1, text).
                            callback.onSuccess(myTrendsList);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    } catch (Exception e) {
                        callback.onFail(-1, e.toString());
                    }
                }
            });
        }

    }

    /**
     * 删除动态
     */
    public void deleteTrend(String trendid, final ReqCallback<String> callback) {
        // Deletes trendid. Success returns the raw body, failure the server's errno and content,
        // and parse exceptions onFail(-1, text).
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().DELETE_TREND(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 动态评论
     */
    public void evaluationTrend(String trendid, String cmd, final ReqCallback<String> callback) {
        // Posts trendid and cmd as given. Success returns the raw body, failure the server's errno
        // and content.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().EVALUATION_TREND(MiChatApplication.HOST))
                .addParams("trendid", trendid)
                .addParams("cmd", cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }


    /**
     * 评论照片
     */
    public void evaluationPhoto(String photoid, String cmd, final ReqCallback<String> callback) {
        // Photo counterpart of evaluationTrend: photoid and cmd go to EVALUATION_PHOTO, with the
        // same result handling.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().EVALUATION_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .addParams("cmd", cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 访客列表
     */
    public void getAccessList(final AccessListReqParam accessListReqParam, final ReqCallback<AccessListReqParam> callback) {

        // The type field is filled from the request object's TYPE_ACCESSME value for every call.
        // pagemum and latesttime are stringified into pagenum and lasttime.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_ACCESS_LIST(MiChatApplication.HOST))
                .addParams("type", accessListReqParam.TYPE_ACCESSME)
                .addParams("pagenum", String.valueOf(accessListReqParam.pagemum))
                .addParams("lasttime", String.valueOf(accessListReqParam.latesttime))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // The body is unwrapped outside the try, so the fallback onFail below can
                        // still use errno and content.
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess() && result.getJsonData() != null) {
                                List<AllListInfo> accessModelList = new ArrayList<>();
                                Type type = new TypeToken<List<AllListInfo>>() {
                                }.getType();
                                // The data element must be an array of AllListInfo, restored with
                                // a TypeToken.
                                accessModelList = gson.fromJson(result.getJsonData(), type);
                                // config sits beside data at the top level of the response, so it
                                // is read through getJsonResp. If its isvip or total is missing,
                                // the exception is printed and the call ends in onFail.
                                if (result.getJsonResp() != null && result.getJsonResp().has("config")) {
                                    JsonObject jsonObject = result.getJsonResp().getAsJsonObject("config");
                                    accessListReqParam.isvip = jsonObject.get("isvip").getAsString();
                                    accessListReqParam.total = jsonObject.get("total").getAsInt();
                                }
                                // The caller's request object is filled in and handed back as the
                                // result, so the caller sees the new page, isvip and total on the
                                // same object it passed in.
                                accessListReqParam.dataList = accessModelList;
                                callback.onSuccess(accessListReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                });
    }

    /**
     * 拨打前验证
     *
     * @param callback
     */
    public void getBeforCallCheck(String callType, String from_userid, String to_userid, String inmode, String isvideo, final ReqCallback<String> callback) {
        // When TIMManager reports an empty login user, ILIVELoginService.LogToILVE is called
        // first. The check request is then built straight after.
        if (TIMManager.getInstance().getLoginUser().equals("")) {
            ILIVELoginService.getInstance().LogToILVE();
        }
        // Posts the caller and callee ids, inmode, isvideo and the call type as type.
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().BEFOR_CALL_CHECK(MiChatApplication.HOST))
                .addParams("from_userid", from_userid)
                .addParams("to_userid", to_userid)
                .addParams("inmode", inmode)
                .addParams("isvideo", isvideo)
                .addParams("type", callType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.i("ggguserservice", "onResponse: " + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            Log.i("usersserviceggg", "onResponse: " + result.getJsonResp().get("pay_list"));
                            // On success, a pay_list array at the top level replaces the shared
                            // AppConstants.pay_list before onSuccess. The raw body is the result.
                            if (result.getJsonResp() != null && result.getJsonResp().get("pay_list") != null) {
                                // clear followed by addAll keeps the same list object, so any code
                                // holding a reference to AppConstants.pay_list sees the new
                                // entries.
                                AppConstants.pay_list.clear();
                                AppConstants.pay_list.addAll(gson.fromJson(result.getJsonResp().get("pay_list").getAsJsonArray(), new TypeToken<List<String>>() {
                                }.getType()));
                                Log.i("usersserviceggg", "onResponse:清理22 " + AppConstants.pay_list.toString());
                            }
                            callback.onSuccess(response);
                        } else {
                            // On failure the raw body, not the content text, is the message.
                            // onFail runs before pay_list is refreshed below, so code inside
                            // onFail still sees the previous list.
                            callback.onFail(result.getErrno(), response);
                            // On failure, pay_list is read from inside the data object rather than
                            // from the top level. It is refreshed only when data is an object that
                            // has the key.
                            if (result.getJsonData() != null && result.getJsonData().isJsonObject() && result.getJsonData().getAsJsonObject().get("pay_list") != null) {
                                AppConstants.pay_list.clear();
                                AppConstants.pay_list.addAll(gson.fromJson(result.getJsonData().getAsJsonObject().get("pay_list").getAsJsonArray(), new TypeToken<List<String>>() {
                                }.getType()));
                                Log.i("usersserviceggg", "onResponse:清理 " + AppConstants.pay_list.toString());
                            }
                        }
                    }
                });
    }

    /**
     * 发送推送token
     */
    public void sendPushToken(String message_token, final ReqCallback<String> callback) {
        // Registers message_token with the server. Success returns the raw body.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().PUSH_TOKEN(MiChatApplication.HOST))
                .addParams("message_token", message_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {

                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(response);

                        } else {
                            // On failure the raw body, not the content text, is passed as the
                            // message.
                            callback.onFail(result.getErrno(), response);
                        }
                    }
                });

    }


    //上报人脸识别结果
    public void sendFaceAuthOk(String userid, String session_id, String avatar_url, String headpho, String smallheadpho, String midleheadpho, String status, final ReqCallback<String> callback) {
        // Reports a face-check result: the session id, the compared avatar URL, the three head
        // photo sizes and status, all posted as given. Success hands back the server's content
        // text.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().FACE_AHTH(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("session_id", session_id)
                .addParams("avatar_url", avatar_url)
                .addParams("headpho", headpho)
                .addParams("smallheadpho", smallheadpho)
                .addParams("midleheadpho", midleheadpho)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());

                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 获取守护详情
     */
    public void getGuardInfo(final String fromuserid, final String userid, final String scene,final String timetype, final ReqCallback<GuardDetailInfo> callback) {
        // Requests the detail between fromuserid and userid for a scene and a time type.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_GUARD_INFO(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("fromuserid", fromuserid)
                .addParams("scene", scene)
                .addParams("timetype",timetype)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            GuardDetailInfo guardDetailInfo = new GuardDetailInfo();
                            // A JSON null data element gives onSuccess(null). Otherwise
                            // GuardDetailInfo.paseJsonData parses from the whole ResponseResult,
                            // not just its data.
                            if (!result.getJsonData().isJsonNull()) {
                                guardDetailInfo = GuardDetailInfo.paseJsonData(result);
                                callback.onSuccess(guardDetailInfo);
                            } else {
                                callback.onSuccess(null);
                            }
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 处理守护关系
     */
    public void handleGuardRelation(String userid, String mode, String type, final ReqCallback<String> callback) {
        // Variant that sends type in addition to userid and mode. Success returns the content text
        // and failure the server's errno and content.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 处理守护关系，余额不足(502)时返回充值地址
     */
    public void handleGuardRelation(String userid, String mode, final ReqCallback<String> callback) {
        // Overload without type. It differs in how a 502 errno is reported.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().HANDLE_GUARD_RELATION(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("mode", mode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else if (result.getErrno() == 502) {
                            // For errno 502 the message is the data's gotourl string rather than
                            // the content, so the caller receives onFail(502, that address). Other
                            // failures carry the content text.
                            String recharge = result.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                            callback.onFail(result.getErrno(), recharge);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Posts only the common parameters to any URL the caller supplies. On success the data element
     * is mapped onto InterfaceVisitBean.
     */
    public void interfaceVisit(String urlstr, final ReqCallback<InterfaceVisitBean> callback) {
        PostFormBuilder builder = addCommonParams(MichatOkHttpUtils.post(), urlstr);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess() && result.getJsonData() != null) {
                    InterfaceVisitBean interfaceVisitBean = new InterfaceVisitBean();
                    interfaceVisitBean = gson.fromJson(result.getJsonData(), InterfaceVisitBean.class);
                    callback.onSuccess(interfaceVisitBean);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 上传照片当做头像保存
     */
    public void UploadPhoto(List<QiniuUploadParams> upload_list, final ReqCallback<String> reqCallback) {
        // Posts the upload descriptors as JSON to ADD_SELF_PHOTO, which takes no host argument
        // here.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_SELF_PHOTO())
                .addParams("upload_list", new Gson().toJson(upload_list))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // As in addSelfPhoto, the failure code is the request id narrowed to int.
                        reqCallback.onFail((int) id, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Log.i("Userservice", "onResponse: " + response);
                        try {
                            // errno "0" returns the content text and any other value gives
                            // onFail(1, content). A body without those keys is printed, and no
                            // callback runs.
                            JSONObject jb = new JSONObject(response);
                            String code = jb.getString("errno");
                            String content = jb.getString("content");
                            if ("0".equals(code)) {
                                reqCallback.onSuccess(content);
                            } else {
                                reqCallback.onFail(1, content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取人脸验证状态
     *
     * @param callback
     */
    public void getAuthStatus(final ReqCallback<AuthStatusBean> callback) {
        // Fetches the face-check status with only the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_AUTH_STATUS())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("onResponse=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                AuthStatusBean authStatusBean = gson.fromJson(result.getJsonData(), AuthStatusBean.class);
                                // The status is copied into the shared AppConstants.AUTH_STATUS
                                // before onSuccess, so it is current by the time the caller's code
                                // runs.
                                AppConstants.AUTH_STATUS = authStatusBean.getStatus();
                                callback.onSuccess(authStatusBean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * 设置用户头像
     *
     * @param callback
     */
    public void setUserHeadPic(String url, final ReqCallback<String> callback) {
        // Posts url as headpho to SET_USER_HEAD_PIC.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_USER_HEAD_PIC())
                .addParams("headpho", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("onResponse=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // Success reports an empty string, so the caller learns only that
                                // the update was accepted.
                                callback.onSuccess("");
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }


    /**
     * 速配相关接口
     * 获取用户列表
     */
    public void speedPeoples(String type, String call_type, ArrayList<Speedpeoples.DataBean> user_list, final ReqCallback<Speedpeoples> callback) {
        // Sends type, call_type and the current user_list serialised as JSON. The reply is mapped
        // onto Speedpeoples without a try or an errno check.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SPEEDPPEOPLES)
                .addParams("type", type)
                .addParams("call_type", call_type)
                .addParams("user_list", new Gson().toJson(user_list))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // A body gson cannot map throws out of onResponse, and no callback is
                        // delivered.
                        callback.onSuccess(gson.fromJson(response, Speedpeoples.class));
                    }
                });
    }


    /**
     * 速配相关接口
     * 上传展示
     */
    public void speedShowUp(String type, List<QiniuUploadParams> upload_list, final ReqCallback<SResult> callback) {
        // Posts type with the upload descriptors as JSON. The whole reply is mapped onto SResult
        // without a try.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SPEEDSHOW)
                .addParams("type", type)
                .addParams("upload_list", new Gson().toJson(upload_list))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 获取展示
     */
    public void getShow(String call_type, String user_id, final ReqCallback<SpeedShow> callback) {
        // Requests the display entries for user_id under call_type. The reply is mapped onto
        // SpeedShow without an errno check.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SSHOW)
                .addParams("call_type", call_type)
                .addParams("user_id", user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SpeedShow.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 男生开始
     */
    public void boyStart(final ReqCallback<SResult> callback, String call_type) {
        // The callback is the first parameter here, unlike most methods. Only call_type is posted,
        // and the reply is mapped onto SResult.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.BOYSTART)
                .addParams("call_type", call_type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 男生结束
     */
    public void boyStop(final ReqCallback<SResult> callback, String call_type, String type) {
        // Posts call_type and type, with the callback again first in the parameter list. The reply
        // is mapped onto SResult.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.BOYSTOP)
                .addParams("call_type", call_type)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 拒绝
     */
    public void reject(String type, String call_type, String from_user_id, String status, final ReqCallback<SResult> callback) {
        // Posts type, call_type, from_user_id and status as given. The reply is mapped onto
        // SResult without a try.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.BOYREJECT)
                .addParams("type", type)
                .addParams("call_type", call_type)
                .addParams("from_user_id", from_user_id)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 开关
     */
    public void speedSwitch(String s, String call_type, final ReqCallback<SResult> callback) {
        // The argument s is posted as the status field together with call_type.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SPEEDSWITCH)
                .addParams("call_type", call_type)
                .addParams("status", s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SResult.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 接受
     */
    public void acceptSpeed(String from_user_id, String call_type, final ReqCallback<SpeedAccept> callback) {
        // Posts from_user_id and call_type. The reply is mapped onto SpeedAccept rather than
        // SResult.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SPEEDACEPT)
                .addParams("call_type", call_type)
                .addParams("from_user_id", from_user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SpeedAccept.class));
                    }
                });
    }

    /**
     * 速配相关接口
     * 获取速配信息
     */
    public void getSpeedInfo(String call_type, final ReqCallback<SpeedInfo> callback) {
        // Posts only call_type and maps the reply onto SpeedInfo. As with the other methods in
        // this group, a parse failure escapes onResponse without a callback.
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Speed.SPEEDINFO)
                .addParams("call_type", call_type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        callback.onSuccess(gson.fromJson(response, SpeedInfo.class));
                    }
                });
    }

}
