package com.rentalix.mianju.personal.model;

import com.rentalix.mianju.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of "who visited me": the request (page, time of the newest visit shown) and, after the
 * call, the visitors with the VIP flag and total count.
 */
public class AccessListReqParam {
    /**
     * An instance field, not a constant, so each object has its own copy that can be reassigned.
     */
    public String TYPE_ACCESSME = "accessme";
    public int pagemum;
    public long latesttime;
    public String isvip;
    public int total;
    /**
     * Starts empty, so a page with no visitors reads as an empty list, not null.
     */
    public List<AllListInfo> dataList = new ArrayList<>();
}
