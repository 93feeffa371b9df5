package com.rentalix.mianju.personal.entity;

import java.io.Serializable;

/**
 * One user of a relation list (followers, follows, visitors).
 */
public class AllListInfo implements Serializable {
    public String userid;
    public String nickname;
    /** "1" man, "2" woman. */
    public String sex;
    public String smallheadpho;
    public String friendtitle;
    public String goldcoin;
}
