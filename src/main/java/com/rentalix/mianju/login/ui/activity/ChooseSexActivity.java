package com.rentalix.mianju.login.ui.activity;

import android.app.Activity;

/**
 * Target of the app's routes to the choose-your-sex screen; its own code is not part of this tree.
 */
public class ChooseSexActivity extends Activity {
}
