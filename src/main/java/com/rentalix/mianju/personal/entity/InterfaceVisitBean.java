package com.rentalix.mianju.personal.entity;

/**
 * What an interface:// link answers: a link to follow, or a message to show.
 */
public class InterfaceVisitBean {
    public String url;
    public String tips;
    public String toast;
}
