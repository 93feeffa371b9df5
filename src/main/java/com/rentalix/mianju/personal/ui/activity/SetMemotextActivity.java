package com.rentalix.mianju.personal.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;

/**
 * Edits the own signature: the field starts with the "memotext" extra, and save returns the text
 * as "memotext" with result code 102 (what debug/DebugPersonActivity reads).
 */
public class SetMemotextActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_text;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        final EditText text = findViewById(R.id.et_text);
        text.setHint(R.string.set_memotext_hint);
        text.setText(getIntent().getCharSequenceExtra("memotext"));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            setResult(102, new Intent().putExtra("memotext", text.getText().toString()));
            finish();
        });
    }
}
