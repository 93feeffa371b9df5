package com.rentalix.mianju.home.params;

import com.rentalix.mianju.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a relation list: the request (type "follow", "follower" or "all", pagenum) and, after
 * the call, the users in alldataList.
 */
public class AllListReqParam {
    public String type;
    public int pagenum;
    /**
     * Starts empty, never null; a successful getFollowList replaces it with that page's users
     * instead of appending.
     */
    public List<AllListInfo> alldataList = new ArrayList<>();
}
