package com.rentalix.mianju.home.params;

import com.rentalix.mianju.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of posts: the request (type, e.g. "recomm", and pagenum) and, after the call, the posts
 * in dataList.
 */
public class UserTrendsReqParam {
    public String type;
    public int pagenum;
    /**
     * Starts empty; getTrendsList replaces it with the page's posts, each also holding its
     * pictures and share as JSON text.
     */
    public List<TrendsModel> dataList = new ArrayList<>();

    /** A user recommended inside the post list. */
    public static class UserBean {
        public String userid;
        public String nickname;
        public String headpho;
    }
}
