package com.rentalix.mianju.common.activity;

/** The quick-pay page shown when a call or gift needs coins first. */
public class FastPayWebActivity2 extends WebActivity {
}
