package com.rentalix.mianju.common.activity;

/** The web screen for alpha_web:// links. */
public class AlphaWebActivity extends WebActivity {
}
