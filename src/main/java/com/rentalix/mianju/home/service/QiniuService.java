package com.rentalix.mianju.home.service;

import com.qiniu.android.http.ResponseInfo;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.UploadApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.home.entity.QiniuToken;
import com.rentalix.mianju.personal.model.QiniuFileBean;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * File uploads in the Qiniu manner: an upload token from the backend (its folder and serving
 * host), then the file stored under a key; the file's address is the token's cdnhost + key.
 * The store is the backend's own upload call, which keeps the file. Tokens are cached per
 * (type, file type, scene) until they run out.
 */
public class QiniuService extends BaseHttpService {

    /** The field of an upload answer that holds the stored key. */
    public static final String KEY = "key";
    /** errno of an upload refused for an expired token. */
    public static final int ERRNO_TOKEN_EXPIRED = 401;
    /** Largest file a batch upload sends. */
    public static final long MAX_FILE_SIZE = 50L * 1024 * 1024;

    private static QiniuService instance;

    /**
     * Every read and write holds this instance's lock, since the map is reached both from callers
     * and from HTTP callbacks.
     */
    private final Map<String, QiniuToken> tokens = new HashMap<>();

    public static QiniuService getInstance() {
        // This getter is not synchronised, so two threads calling it at once can each create an
        // instance.
        if (instance == null) {
            instance = new QiniuService();
        }
        return instance;
    }

    public interface IQiniuToken {
        void onFailure();

        void onResponse(QiniuToken token);
    }

    public interface IQiniuUpload {
        void onFailure(ResponseInfo info);

        void onSuccess(ResponseInfo info, JSONObject res);

        void onTokenExpired();
    }

    /** Outcome of qiniuUpload; onFailure gets null when no token could be had. */
    public interface IQiniuUploadRes {
        void onFailure(ResponseInfo info);

        void onSuccess(QiniuToken token, ResponseInfo info, JSONObject res, List<QiniuUploadParams> paramsList);
    }

    /** Outcome of batchUpload; onFailure gets null when a file is over MAX_FILE_SIZE. */
    public interface IQiniuBatchUpload {
        void onFailure(ResponseInfo info);

        void onSuccess(List<QiniuUploadParams> paramsList);
    }

    private static String tokenKey(String type, String fileType, String scene) {
        // For example, ("upload", "image", "head") gives "upload|image|head". A null part appears
        // as the text "null".
        return type + "|" + fileType + "|" + scene;
    }

    /**
     * The cached token for (type, file type, scene), or null when there is none or it ran out.
     */
    public synchronized QiniuToken getQiNiuToken(String type, String fileType, String scene) {
        QiniuToken token = tokens.get(tokenKey(type, fileType, scene));
        // Expired tokens stay in the map until replaced or removed; here they are only skipped.
        if (token == null || token.isExpired()) {
            return null;
        }
        return token;
    }

    /**
     * Fetches a new token for (type, file type, scene), e.g. ("upload", "image", "head"), and
     * caches it.
     */
    public void getQiNiuToken(final String type, final String fileType, final String scene, final IQiniuToken callback) {
        addCommonParams(MichatOkHttpUtils.post(), UploadApi.getInstance().GET_QINIU_TOKEN(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("filetype", fileType)
                .addParams("scene", scene)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFailure();
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        QiniuToken token = null;
                        if (result.isSuccess() && result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            token = gson.fromJson(result.getJsonData(), QiniuToken.class);
                        }
                        // A token without its token string counts as a failure and is not cached.
                        if (token == null || token.getToken() == null) {
                            callback.onFailure();
                            return;
                        }
                        // The answer arrives outside the synchronised getter, so the write takes
                        // the same lock.
                        synchronized (QiniuService.this) {
                            tokens.put(tokenKey(type, fileType, scene), token);
                        }
                        callback.onResponse(token);
                    }
                });
    }

    /**
     * Stores file under key with token. On success res holds the stored "key" and its "hash".
     */
    public void upload(final File file, String key, QiniuToken token, final IQiniuUpload callback) {
        final String url = UploadApi.getInstance().QINIU_UPLOAD(MiChatApplication.HOST);
        final long start = System.currentTimeMillis();
        addCommonParams(MichatOkHttpUtils.post(), url)
                .addParams("token", token.getToken())
                .addParams("key", key)
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Transport failures report ResponseInfo.NetworkError with no response
                        // body.
                        callback.onFailure(info(null, ResponseInfo.NetworkError, e.toString(), url, start, file.length()));
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // The expired-token errno is checked before success and goes to
                        // onTokenExpired, never to onFailure.
                        if (result.getErrno() == ERRNO_TOKEN_EXPIRED) {
                            callback.onTokenExpired();
                            return;
                        }
                        JSONObject res = null;
                        if (result.isSuccess() && result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            try {
                                // Copies Gson's data into an org.json object through its text;
                                // text that fails to parse falls through to onFailure.
                                res = new JSONObject(result.getJsonData().toString());
                            } catch (JSONException e) {
                                res = null;
                            }
                        }
                        if (res == null) {
                            // Carries the server's errno and text as the status and error.
                            callback.onFailure(info(null, result.getErrno(), result.getContent(), url, start, file.length()));
                            return;
                        }
                        // Success is always reported with status 200.
                        callback.onSuccess(info(res, 200, null, url, start, file.length()), res);
                    }
                });
    }

    /**
     * Gets a token (cached or new) for (type, file type, scene) and uploads file under the
     * token's folder; the result describes the stored file. An expired token is renewed once.
     */
    public void qiniuUpload(final File file, final String type, final String fileType, final String scene,
                            final IQiniuUploadRes callback) {
        // Only a cached token may be renewed. A freshly fetched token that is refused as expired
        // ends in onFailure(null), so there is no endless loop.
        QiniuToken token = getQiNiuToken(type, fileType, scene);
        if (token != null) {
            uploadWithToken(file, token, type, fileType, scene, true, callback);
            return;
        }
        getQiNiuToken(type, fileType, scene, new IQiniuToken() {
            @Override
            public void onFailure() {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(QiniuToken newToken) {
                uploadWithToken(file, newToken, type, fileType, scene, false, callback);
            }
        });
    }

    private void uploadWithToken(final File file, final QiniuToken token, final String type, final String fileType,
                                 final String scene, final boolean mayRenew, final IQiniuUploadRes callback) {
        // A new key for every upload, so each attempt stores under its own name.
        final String key = newKey(token, file);
        upload(file, key, token, new IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                callback.onFailure(info);
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                List<QiniuUploadParams> list = new ArrayList<>();
                list.add(params(token, fileType, file, res));
                callback.onSuccess(token, info, res, list);
            }

            @Override
            public void onTokenExpired() {
                synchronized (QiniuService.this) {
                    // Drops the refused token so the retry fetches a fresh one instead of reusing
                    // it.
                    tokens.remove(tokenKey(type, fileType, scene));
                }
                if (!mayRenew) {
                    callback.onFailure(null);
                    return;
                }
                // The cache entry is gone, so this fetches a new token and uploads once more with
                // mayRenew false: at most two uploads per call.
                qiniuUpload(file, type, fileType, scene, callback);
            }
        });
    }

    /**
     * Uploads files[start..] one after the other with token, each under its own file name, and
     * reports them all as kind ("image" or "video"). Stops at the first failure.
     */
    public void batchUpload(final List<QiniuFileBean> files, final int start, final QiniuToken token, final String kind,
                            final IQiniuBatchUpload callback) {
        batchUpload(files, start, token, kind, new ArrayList<QiniuUploadParams>(), callback);
    }

    private void batchUpload(final List<QiniuFileBean> files, final int index, final QiniuToken token, final String kind,
                             final List<QiniuUploadParams> done, final IQiniuBatchUpload callback) {
        // An empty list, or a start past its end, reports success at once with an empty result.
        if (index >= files.size()) {
            callback.onSuccess(done);
            return;
        }
        final QiniuFileBean bean = files.get(index);
        // Checked before each upload. An oversized file fails the batch with null, and the files
        // already stored are not reported.
        if (bean.getFile().length() > MAX_FILE_SIZE) {
            callback.onFailure(null);
            return;
        }
        // The file is stored under its own name, not under the token's folder as in qiniuUpload.
        upload(bean.getFile(), bean.getFileName(), token, new IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                callback.onFailure(info);
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                done.add(params(token, kind, bean.getFile(), res));
                // The next file starts only after this one succeeds, so uploads run one at a time
                // in list order.
                batchUpload(files, index + 1, token, kind, done, callback);
            }

            @Override
            public void onTokenExpired() {
                // A batch never renews its token; an expired token fails the batch with errno 401
                // and an elapsed time near zero.
                callback.onFailure(info(null, ERRNO_TOKEN_EXPIRED, "expired token",
                        UploadApi.getInstance().QINIU_UPLOAD(MiChatApplication.HOST), System.currentTimeMillis(),
                        bean.getFile().length()));
            }
        });
    }

    /** A new key under the token's folder: 16 hex characters from the time and the file name. */
    private static String newKey(QiniuToken token, File file) {
        // For example, savepath "head/" gives "head/" followed by 16 hex characters. Two
        // same-named files in the same millisecond get the same key.
        return token.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + file.getName());
    }

    private static QiniuUploadParams params(QiniuToken token, String kind, File file, JSONObject res) {
        // Without a key in the answer, both the name and the address stay null.
        String key = res.optString(KEY, null);
        QiniuUploadParams params = new QiniuUploadParams();
        params.setType(kind);
        // The byte length as decimal text, e.g. a 2048-byte file gives "2048".
        params.setSize(String.valueOf(file.length()));
        params.setName(key);
        params.setHash(res.optString("hash", null));
        // No separator is added, so cdnhost must end where the key begins.
        params.setImgUrl(key != null ? token.getCdnhost() + key : null);
        return params;
    }

    private static ResponseInfo info(JSONObject res, int status, String error, String url, long start, long size) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String host = httpUrl != null ? httpUrl.host() : "";
        String path = httpUrl != null ? httpUrl.encodedPath() : "";
        // A URL that does not parse gives an empty host and path and port 80.
        int port = httpUrl != null ? httpUrl.port() : 80;
        // The elapsed time runs from the start of the upload; bytes sent count only when the
        // status is 200.
        return ResponseInfo.create(res, status, null, null, null, host, path, host, port,
                System.currentTimeMillis() - start, status == 200 ? size : 0, error, null, size);
    }
}
