package com.rentalix.mianju.personal.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;

/**
 * Edits the own nickname: the field starts with the "nickname" extra, and save returns the text as
 * "nickName" with result code 101 (what debug/DebugPersonActivity reads).
 */
public class SetNicknameActivity extends MichatBaseActivity {
    /** The extra the text comes in, the one it goes back in, its result code and the field's hint. */
    protected String extraIn = "nickname";
    /**
     * The key out differs in case from the key in. Callers must read "nickName" exactly.
     */
    protected String extraOut = "nickName";
    protected int result = 101;
    protected int hint = R.string.set_nickname_hint;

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
        text.setHint(hint);
        // A missing extra leaves the field empty.
        text.setText(getIntent().getCharSequenceExtra(extraIn));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The result code carries the meaning, not RESULT_OK. An empty field is still returned
            // as "". Leaving by back returns RESULT_CANCELED with no text.
            setResult(result, new Intent().putExtra(extraOut, text.getText().toString()));
            finish();
        });
    }
}
