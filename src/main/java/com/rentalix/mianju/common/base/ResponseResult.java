package com.rentalix.mianju.common.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's answer envelope {"errno": 0, "content": "...", "data": ...}, made by
 * BaseHttpService.parseResponseResult. errno 0 is success. getJsonData() is null when the answer
 * has no "data" and JsonNull when it is null; getJsonResp() is the whole answer, null when the
 * body was not a JSON object.
 */
public class ResponseResult {

    /**
     * The fields are set once in the constructor and have no setters.
     */
    private int errno;
    private String content;
    private JsonElement jsonData;
    private JsonObject jsonResp;

    public ResponseResult(int errno, String content, JsonElement jsonData, JsonObject jsonResp) {
        this.errno = errno;
        this.content = content;
        this.jsonData = jsonData;
        this.jsonResp = jsonResp;
    }

    /**
     * Only errno 0 is success. A parse failure gives -1, so it never passes.
     */
    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public JsonElement getJsonData() {
        return jsonData;
    }

    public JsonObject getJsonResp() {
        return jsonResp;
    }
}
