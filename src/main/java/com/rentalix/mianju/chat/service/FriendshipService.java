/*
 * Sends the signed-in user's relation changes to the server as form posts. Follow, unfollow,
 * blacklist and memo changes all go through the private post, which adds the common params and
 * to_user_id, parses the reply as a ResponseResult, and then reports either its content or its
 * errno and content. Transport errors are reported as -1 with the exception text. setUserMemoName
 * adds one more field and replaces the success content with the name it sent. getRandSendUserList
 * is separate: it skips to_user_id and maps the whole raw reply to a bean.
 */
package com.rentalix.mianju.chat.service;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.FriendApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.builder.PostFormBuilder;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.home.entity.RandSendUserBean;

import okhttp3.Call;

/**
 * Relations with other users: follow, unfollow, blacklist, memo name, and the users picked for
 * charm matching. Each write passes the server's content text on success.
 */
public class FriendshipService extends BaseHttpService {

    /**
     * Only the common params and to_user_id are sent; key and value are null, so post adds nothing
     * else.
     */
    public void followUser(String userid, ReqCallback<String> callback) {
        post(FriendApi.getInstance().FOLLOW_USER(MiChatApplication.HOST), userid, null, null, callback);
    }

    public void cancelFollowUser(String userid, ReqCallback<String> callback) {
        post(FriendApi.getInstance().CANCEL_FOLLOW_USER(MiChatApplication.HOST), userid, null, null, callback);
    }

    /** Puts userid on the blacklist. */
    public void denialUser(String userid, ReqCallback<String> callback) {
        post(FriendApi.getInstance().DENIAL_USER(MiChatApplication.HOST), userid, null, null, callback);
    }

    /** Takes userid off the blacklist. */
    public void revertDenial(String userid, ReqCallback<String> callback) {
        post(FriendApi.getInstance().REVERT_DENIAL(MiChatApplication.HOST), userid, null, null, callback);
    }

    /**
     * Sets the name the signed-in user sees for userid ("" removes it); success passes the name.
     */
    public void setUserMemoName(String userid, final String memoname, final ReqCallback<String> callback) {
        // The "memoname" key makes post add this extra field. The wrapping callback drops the
        // server's content and returns the name that was sent, while failures pass through
        // unchanged.
        post(FriendApi.getInstance().SET_MEMO_NAME(MiChatApplication.HOST), userid, "memoname", memoname,
                new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        callback.onSuccess(memoname);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        callback.onFail(error, message);
                    }
                });
    }

    /**
     * Users picked for charm matching: the whole answer {errno, content, data: [user]}.
     */
    public void getRandSendUserList(final ReqCallback<RandSendUserBean> callback) {
        // This request has no target user, so it carries only the common params.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RAND_SEND_USER_LIST(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport failures use -1 as the code, with the exception text as the
                        // message.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // A server refusal stops here, before the body is read as a user list.
                        if (!result.isSuccess()) {
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        try {
                            // The raw response is parsed again as a whole, not just its content,
                            // because the bean holds errno, content and the data array together.
                            callback.onSuccess(gson.fromJson(response, RandSendUserBean.class));
                        } catch (Exception e) {
                            // A body that does not fit the bean becomes onFail(-1, ...) instead of
                            // an exception escaping the HTTP callback.
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * When key is null, value is ignored. For example, followUser(u) posts only the common params
     * plus to_user_id=u.
     */
    private void post(String url, String userid, String key, String value, final ReqCallback<String> callback) {
        PostFormBuilder builder = addCommonParams(MichatOkHttpUtils.post(), url)
                .addParams("to_user_id", userid);
        if (key != null) {
            builder.addParams(key, value);
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // On success the caller gets the server's content text, not the whole
                        // response.
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getContent());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }
}
