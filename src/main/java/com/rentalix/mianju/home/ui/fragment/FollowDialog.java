package com.rentalix.mianju.home.ui.fragment;

import android.app.Activity;

/** Route target (a dialog-styled screen for the user in the extra "userid"); its screen is not part of this program. */
public class FollowDialog extends Activity {}
