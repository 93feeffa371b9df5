package com.rentalix.mianju.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A system tip shown during a call; posted on the EventBus. The tips of the current call are kept
 * in tips until its screen closes.
 */
public class CallSystemTipsBean {
    /**
     * This list is static and shared. If it is not cleared, tips carry over into the next call.
     */
    public static List<String> tips = new ArrayList<>();
}
