package com.rentalix.mianju.common.activity;

/** A pay page (vip, coins): the web screen; "wx_pay" marks an H5 payment page. */
public class PayWebActivity extends WebActivity {
}
