package com.rentalix.mianju.home.ui.activity;

import android.app.Activity;

/** Route target; its screen is not part of this program. */
public class RandSendUserActivity extends Activity {
    /** Extra key of the RandSendUserBean the screen shows. */
    public static final String RANDSENDUSERLIST = "randsenduserlist";
}
