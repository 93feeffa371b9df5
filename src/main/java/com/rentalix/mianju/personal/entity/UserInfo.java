package com.rentalix.mianju.personal.entity;

/** The user signed in to the chat service (its id), kept for the process. */
public class UserInfo {
    /**
     * One shared instance for the process. id stays null until setId and is held only in memory.
     */
    private static final UserInfo instance = new UserInfo();
    private String id;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
