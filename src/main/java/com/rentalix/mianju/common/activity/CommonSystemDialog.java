package com.rentalix.mianju.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;

/** A system notice shown over any screen: the text under intentKey and a button that closes it. */
public class CommonSystemDialog extends Activity {
    /**
     * Callers put the notice text under this key; without it the text view stays empty.
     */
    public static final String intentKey = "common_system_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_system);
        ((TextView) findViewById(R.id.tv_system_content)).setText(getIntent().getStringExtra(intentKey));
        findViewById(R.id.tv_system_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
