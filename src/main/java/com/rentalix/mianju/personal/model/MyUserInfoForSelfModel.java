package com.rentalix.mianju.personal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached answer about the signed-in user, stored by its kind (type, the call's address).
 */
public class MyUserInfoForSelfModel extends BaseModel {
    /**
     * Key of the cache row; responsejson holds the answer text stored under it.
     */
    public String type;
    public String responsejson;
}
