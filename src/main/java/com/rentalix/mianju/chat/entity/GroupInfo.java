package com.rentalix.mianju.chat.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM groups the signed-in user is in, by id; cleared on logout.
 */
public class GroupInfo {

    /**
     * This is created eagerly, one per process. HashMap is not synchronized, so use it from one
     * thread.
     */
    private static final GroupInfo instance = new GroupInfo();
    private final Map<String, String> groups = new HashMap<>();

    public static GroupInfo getInstance() {
        return instance;
    }

    public void clear() {
        groups.clear();
    }
}
