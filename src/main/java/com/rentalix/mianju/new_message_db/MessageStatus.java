package com.rentalix.mianju.new_message_db;

/**
 * The stored status of a message (MessageBean.status).
 */
public class MessageStatus {
    /**
     * These values are stored in the status column, so renumbering them would misread rows already
     * saved.
     */
    public static final int msg_sending = 0;
    public static final int msg_send_success = 1;
    public static final int msg_send_fail = 2;
}
