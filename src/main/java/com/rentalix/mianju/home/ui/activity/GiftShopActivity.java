package com.rentalix.mianju.home.ui.activity;

import android.app.Activity;

/** Route target; its screen is not part of this program. */
public class GiftShopActivity extends Activity {}
