package com.rentalix.mianju.home.entity;

import com.google.gson.Gson;
import com.rentalix.mianju.common.base.ResponseResult;

/**
 * Who guards a user, read from the "data" of the guard-info answer.
 */
public class GuardDetailInfo {
    public String userid;
    public String nickname;
    public String headpho;

    /**
     * Parses only the data part of the answer. A missing key leaves its field null, and each call
     * makes a new Gson.
     */
    public static GuardDetailInfo paseJsonData(ResponseResult result) {
        return new Gson().fromJson(result.getJsonData(), GuardDetailInfo.class);
    }
}
