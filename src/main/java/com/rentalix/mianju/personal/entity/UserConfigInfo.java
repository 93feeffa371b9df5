package com.rentalix.mianju.personal.entity;

import com.google.gson.Gson;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;

/**
 * The user's own settings: the home-list parameter and the do-not-disturb switches ("1" on).
 */
public class UserConfigInfo {
    public String newlistparam;
    public String follow_disturb;
    public String not_disturb_enable;

    /**
     * Reads the settings from a whole user-config answer; an empty bean when it has none.
     */
    public static UserConfigInfo PaseJsonData(String response) {
        ResponseResult result = BaseHttpService.parseResponseResult(response);
        // The errno is not checked here: only whether data is an object decides. An error answer
        // or an array gives an empty bean.
        if (result.getJsonData() == null || !result.getJsonData().isJsonObject()) {
            return new UserConfigInfo();
        }
        return new Gson().fromJson(result.getJsonData(), UserConfigInfo.class);
    }
}
