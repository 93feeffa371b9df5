package com.rentalix.mianju.chat.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's IM friends, by id; cleared on logout.
 */
public class FriendshipInfo {

    /**
     * This is created eagerly, one per process. HashMap is not synchronized, so use it from one
     * thread.
     */
    private static final FriendshipInfo instance = new FriendshipInfo();
    private final Map<String, String> friends = new HashMap<>();

    public static FriendshipInfo getInstance() {
        return instance;
    }

    public void clear() {
        friends.clear();
    }
}
