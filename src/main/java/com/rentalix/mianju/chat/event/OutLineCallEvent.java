package com.rentalix.mianju.chat.event;

/**
 * The user with userId went offline during a call with us.
 */
public class OutLineCallEvent {
    /**
     * This field is public and not final, so a receiver can change it after the event is posted.
     */
    public String userId;

    public OutLineCallEvent(String userId) {
        this.userId = userId;
    }
}
