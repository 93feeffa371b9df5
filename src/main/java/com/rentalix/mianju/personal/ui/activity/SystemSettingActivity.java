package com.rentalix.mianju.personal.ui.activity;

import android.app.Activity;

/** An earlier name of the settings screen: its caller opens com.rentalix.debug.DebugSetActivity. */
public class SystemSettingActivity extends Activity {}
