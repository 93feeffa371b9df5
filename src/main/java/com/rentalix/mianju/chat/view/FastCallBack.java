package com.rentalix.mianju.chat.view;

/**
 * A view's report to its host: eventModel says what happened (1: the animation ended), ob carries
 * any data.
 */
public interface FastCallBack {
    /**
     * Event codes are chosen by each view; ChatGiftAnimation sends 1 with null data.
     */
    void callback(int eventModel, Object ob);
}
