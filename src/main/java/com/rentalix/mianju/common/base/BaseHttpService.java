package com.rentalix.mianju.common.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentalix.mianju.BuildConfig;
import com.rentalix.mianju.common.http.builder.PostFormBuilder;
import com.rentalix.mianju.login.entity.UserSession;

/**
 * Base of the backend services: the fields every request carries, and the envelope parser.
 */
public class BaseHttpService {

    protected Gson gson = new Gson();

    /**
     * The user agent of the app's requests and web pages: the device's own agent plus the app
     * version.
     */
    public static String getUserAgent() {
        // http.agent is the platform's default agent. When it is unset or empty, only "MiChat/" +
        // VERSION_NAME is sent, with no leading space.
        String agent = System.getProperty("http.agent");
        return (agent == null || agent.isEmpty() ? "" : agent + " ") + "MiChat/" + BuildConfig.VERSION_NAME;
    }

    /**
     * Points the builder at url with the signed-in session (userid, usersig) and the app version.
     */
    public PostFormBuilder addCommonParams(PostFormBuilder builder, String url) {
        // A null session field is sent as "" rather than left out, because addParams drops a key
        // whose value is null. Every call therefore carries both keys.
        return addFirstParams(builder, url)
                .addParams("userid", nonNull(UserSession.getUserid()))
                .addParams("usersig", nonNull(UserSession.getUsersig()));
    }

    /**
     * For the calls made before a session exists (sign-in, registration): no userid or usersig.
     */
    public PostFormBuilder addFirstParams(PostFormBuilder builder, String url) {
        // A later addParams with "version" or "platform" replaces the value set here.
        return builder.url(url)
                .addHeader("User-Agent", getUserAgent())
                .addParams("version", BuildConfig.VERSION_NAME)
                .addParams("platform", "android");
    }

    public String getUserId() {
        return UserSession.getUserid();
    }

    /**
     * Reads the envelope. A body that is not a JSON object gives errno -1 with a message, never
     * null; an errno that is not a number counts as -1.
     */
    public static ResponseResult parseResponseResult(String response) {
        JsonObject resp;
        try {
            // parseString throws on malformed JSON. That case and a body that is not an object (an
            // array or plain text) both give errno -1 with a null jsonResp.
            JsonElement element = JsonParser.parseString(response);
            if (!element.isJsonObject()) {
                return new ResponseResult(-1, "数据解析失败", null, null);
            }
            resp = element.getAsJsonObject();
        } catch (Exception e) {
            return new ResponseResult(-1, "数据解析失败", null, null);
        }
        // A missing or non-primitive errno stays -1, so such an answer never counts as success.
        int errno = -1;
        JsonElement errnoElement = resp.get("errno");
        if (errnoElement != null && errnoElement.isJsonPrimitive()) {
            try {
                // A numeric string such as "0" reads as 0. Text such as "ok" throws
                // NumberFormatException and leaves -1.
                errno = errnoElement.getAsInt();
            } catch (NumberFormatException e) {
                errno = -1;
            }
        }
        String content = "";
        JsonElement contentElement = resp.get("content");
        // content stays "" when it is missing, null or an object, so callers never get a null
        // message.
        if (contentElement != null && contentElement.isJsonPrimitive()) {
            content = contentElement.getAsString();
        }
        // data is passed on as found: null when the key is absent, JsonNull when its value is
        // null.
        return new ResponseResult(errno, content, resp.get("data"), resp);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
