package com.rentalix.mianju.call.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the heartbeat service of a connected call needs: the call's room (its call id), its type,
 * the peer and the users the heartbeat goes to.
 */
public class CallHeart implements Serializable {
    public int AVRoomID;
    public int CallType;
    public String friendid;
    /**
     * Starts as an empty list, never null, so targets can be added at once.
     */
    public List<String> Targets = new ArrayList<>();
}
