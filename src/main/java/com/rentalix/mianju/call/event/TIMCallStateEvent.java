package com.rentalix.mianju.call.event;

/**
 * A call's state as ILiveSDKManager reports it to the open call screen: status 3 connected, 4
 * ended (with endResult), 5 the microphone switched (valuestatus), 6 accepting failed.
 */
public class TIMCallStateEvent {
    public int status;
    /**
     * CallScreenActivity takes this as its call id when status 3 arrives.
     */
    public int callid;
    public int endResult;
    public boolean valuestatus;
}
