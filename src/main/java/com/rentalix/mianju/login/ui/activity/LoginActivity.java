package com.rentalix.mianju.login.ui.activity;

import android.app.Activity;

/**
 * Target of the app's routes to the sign-in screen; its own code is not part of this tree.
 */
public class LoginActivity extends Activity {
}
