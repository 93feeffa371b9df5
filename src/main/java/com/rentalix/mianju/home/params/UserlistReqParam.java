package com.rentalix.mianju.home.params;

import com.rentalix.mianju.home.entity.HomeAdBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the home user list: the request (tab, page, lasttime, position) and, after the call,
 * the users, the banner ads and the top menu.
 */
public class UserlistReqParam {
    public String tab;
    public int page;
    /** Time of the newest item already shown; 0 from the start. */
    public long lasttime;
    public String latitude;
    public String longitude;

    public List<UserlistInfo> dataList = new ArrayList<>();
    /**
     * Keeps its previous value when the answer has no top-level ad_banner array.
     */
    public List<HomeAdBean.DataBean> ad_banner = new ArrayList<>();
    /**
     * Unlike the other lists, this one starts null and is set only when the answer carries a
     * home_top_menu array.
     */
    public List<SysParamBean.TopMenuBean> home_top_menu;
}
