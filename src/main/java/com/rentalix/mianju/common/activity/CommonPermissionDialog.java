/*
 * Shows a permission prompt as its own activity, with its title and text taken from the hintTitle
 * and hintContent extras. Cancel only closes it. The settings button first opens the page chosen
 * by the permissionType extra, then closes.
 */
package com.rentalix.mianju.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.IntentUtil;
import com.rentalix.mianju.utils.StartPowerUtil;

/**
 * A system popup asking for a permission (extras hintTitle, hintContent, permissionType): "go to
 * settings" opens the settings page of that permission, as the in://power links do.
 */
public class CommonPermissionDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_permission);
        ((TextView) findViewById(R.id.tv_hint_title)).setText(getIntent().getStringExtra("hintTitle"));
        ((TextView) findViewById(R.id.tv_hint_content)).setText(getIntent().getStringExtra("hintContent"));
        // Read once here and captured by the settings click listener, so it has to be final.
        final String permissionType = getIntent().getStringExtra("permissionType");
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_to_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetting(permissionType);
                // The prompt closes whichever branch openSetting took, including an unknown type
                // that opened nothing.
                finish();
            }
        });
    }

    /**
     * Maps the type to a settings page, with sound and camera sharing the recording page. A null
     * or any other type opens nothing, because equals is called on the literals.
     */
    private void openSetting(String permissionType) {
        if ("notice".equals(permissionType)) {
            IntentUtil.notificationManagerSettingIntent(this);
        } else if ("sound".equals(permissionType) || "camera".equals(permissionType)) {
            IntentUtil.recordingSettingIntent(this);
        } else if ("window".equals(permissionType)) {
            IntentUtil.floatWindowSettingIntent(this);
        } else if ("start".equals(permissionType)) {
            StartPowerUtil.start(this);
        }
    }
}
