package com.rentalix.mianju.chat.event;

import com.rentalix.mianju.chat.model.MissCallRecordBean;

/**
 * The call-back button of a missed-call row.
 */
public interface MissCallOnClick {
    /**
     * The bean carries the user to call back, and the count and time of that user's missed calls.
     */
    void call(MissCallRecordBean bean);
}
