/*
 * An empty Activity with no layout, fields or lifecycle overrides.
 */
package com.rentalix.mianju.home.ui.activity;

import android.app.Activity;

public class HomeActivity3 extends Activity {

}
