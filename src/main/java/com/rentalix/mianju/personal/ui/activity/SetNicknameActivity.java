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
        text.setHint(R.string.set_nickname_hint);
        text.setText(getIntent().getCharSequenceExtra("nickname"));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            setResult(101, new Intent().putExtra("nickName", text.getText().toString()));
            finish();
        });
    }
}
