package com.rentalix.mianju.personal.entity;

/**
 * A newer app version: its name and where to get it.
 */
public class Upgrade {
    /**
     * Gson fills these by field name from the upgrade answer, so the names must match its keys.
     */
    public String version;
    public String url;
}
