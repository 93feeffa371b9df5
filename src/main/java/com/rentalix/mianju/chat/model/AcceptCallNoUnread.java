package com.rentalix.mianju.chat.model;

/**
 * The last call's outcome, so that its call record is not counted as unread: whether it was
 * answered, when it ended (seconds) and with whom.
 */
public class AcceptCallNoUnread {
    /**
     * These fields are static, so there is one set for the whole process, and each call overwrites
     * the last.
     */
    public static boolean isAcceptOrReject;
    public static long time;
    public static String userId;
}
