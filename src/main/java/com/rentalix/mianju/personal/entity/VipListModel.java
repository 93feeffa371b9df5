package com.rentalix.mianju.personal.entity;

import java.util.ArrayList;
import java.util.List;

/** The VIP page: its products, the pay ways on offer, and an optional ad page (height in dp, "0" for none). */
public class VipListModel {
    /**
     * Gson runs the no-arg constructor, so a key missing from the answer leaves an empty list, not
     * null.
     */
    public List<VipProductsBean> vipProductsBean = new ArrayList<>();
    public List<String> pay_list = new ArrayList<>();
    public String adheight;
    public String mainadurl;
}
