package com.rentalix.mianju.common.api;

/**
 * File upload addresses: the upload token and file store that QiniuService uses, and the
 * registration of uploaded files. Each is HttpApi.BASE_URL_HEAD + host + "/upload" + script.
 */
public class UploadApi {
    private static final String MODULE = "/upload";
    private static UploadApi instance;

    /**
     * Built on the first call; every later call returns the same object.
     */
    public static UploadApi getInstance() {
        if (instance == null) {
            instance = new UploadApi();
        }
        return instance;
    }

    /**
     * Example: UPLOAD_FILE("h") is BASE_URL_HEAD + "h/upload/upload_file.php". Host must not end
     * in "/", because MODULE adds one.
     */
    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String GET_QINIU_TOKEN(String host) {
        return url(host, "get_qiniu_token");
    }

    public String QINIU_UPLOAD(String host) {
        return url(host, "qiniu_upload");
    }

    public String UPLOAD_AUTH(String host) {
        return url(host, "upload_auth");
    }

    public String UPLOAD_FILE(String host) {
        return url(host, "upload_file");
    }
}
