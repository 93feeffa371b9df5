package com.rentalix.mianju.personal.ui.activity;

import android.app.Activity;

/** An earlier name of the notification settings: its caller opens com.rentalix.mianju.DebugSetActivity. */
public class SystemSettingMessageActivity extends Activity {}
