package com.rentalix.mianju.utils;

import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the message list in its order (the latest conversation first), read from the
 * message store.
 */
public class MsgTopUserListUtils {

    private static MsgTopUserListUtils instance;
    private List<String> topUserList;

    public static MsgTopUserListUtils getInstance() {
        if (instance == null) {
            instance = new MsgTopUserListUtils();
        }
        return instance;
    }

    /** The kept list; reload reads it from the store again (also done the first time). */
    public List<String> getTopUserList(boolean reload) {
        // A null list is read even without reload, so the first call always queries the store.
        if (reload || topUserList == null) {
            List<String> ids = new ArrayList<>();
            for (ConversionBean bean : ConversionDB.queryAllRecord()) {
                ids.add(bean.user_id);
            }
            // Assigned only after the loop, so a query that throws leaves the previous list in
            // place.
            topUserList = ids;
        }
        return topUserList;
    }
}
