package com.rentalix.mianju.personal.ui.activity;

import android.app.Activity;

/** Route target; its screen is not part of this program. */
public class VipSecondActivity extends Activity {}
