package com.rentalix.mianju.home.event;

import com.rentalix.mianju.home.entity.SendGiftBean;

/** A gift reached another user; that user's profile screen reloads it. */
public class RefreshOtherUserInfoEvent {
    private final SendGiftBean gift;

    public RefreshOtherUserInfoEvent(SendGiftBean gift) {
        this.gift = gift;
    }

    /** The user who got the gift. */
    public String getUserId() {
        // A null gift gives a null id, so receivers must allow for the case where no user is
        // named.
        return gift == null ? null : gift.userid;
    }
}
