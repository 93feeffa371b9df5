package com.rentalix.mianju.home.entity;

/**
 * A sent gift: who got it and the sender's coins left.
 */
public class SendGiftBean {
    public String userid;
    /**
     * money is text as sent, so parse it before any arithmetic.
     */
    public String money;
}
