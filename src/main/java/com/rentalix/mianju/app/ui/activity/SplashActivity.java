package com.rentalix.mianju.app.ui.activity;

import android.app.Activity;

/**
 * The start screen, here only the target of the account switcher's restart (ChooseIdActivity);
 * the sign-in and the launch to home come with the start (GUIDE.md, "The start").
 */
public class SplashActivity extends Activity {
}
