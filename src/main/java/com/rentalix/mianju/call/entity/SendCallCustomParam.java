package com.rentalix.mianju.call.entity;

/**
 * The caller's card sent with a call (as JSON): who is calling, shown on the other side.
 */
public class SendCallCustomParam {
    /**
     * The fields carry the JSON key names, since Gson maps fields by name.
     */
    public String userid;
    public String nickname;
    public String headpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String charmvalue;
    public String plutevalue;
    /** Real-person verification: "1" verified, "0" not. */
    public String authentication;
    /** This card's own JSON, kept for the call invitation. */
    public String sendcallinfo;
}
