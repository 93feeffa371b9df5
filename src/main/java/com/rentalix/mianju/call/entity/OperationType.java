package com.rentalix.mianju.call.entity;

/**
 * The buttons of a call screen's control bars, as they reach its OnControlListener.
 */
public enum OperationType {
    /**
     * Reject and Reject2 come from two different buttons; CallScreenActivity handles both in the
     * same way.
     */
    LoudSpeaker, QuickReply, Muted, Reject, Reject2, Accept, SendGift, Hangup, Beauty, ChangeCamera, Packup
}
