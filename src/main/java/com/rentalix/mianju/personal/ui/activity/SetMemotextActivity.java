package com.rentalix.mianju.personal.ui.activity;

import com.rentalix.mianju.R;

/**
 * Edits the own signature as SetNicknameActivity edits the name: the field starts with the
 * "memotext" extra, and save returns the text as "memotext" with result code 102 (what
 * debug/DebugPersonActivity reads).
 */
public class SetMemotextActivity extends SetNicknameActivity {

    /**
     * These replace the superclass values before initView reads them, so only these four settings
     * differ from the nickname screen.
     */
    public SetMemotextActivity() {
        extraIn = "memotext";
        extraOut = "memotext";
        // 102 keeps this answer apart from the nickname's 101 in the caller.
        result = 102;
        hint = R.string.set_memotext_hint;
    }
}
