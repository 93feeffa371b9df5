package com.rentalix.mianju.douyin

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Target of the in://video_new_year route (upload a New Year video at place "sort"); its own
 * code is not part of this tree.
 */
class AddSpringSVActivity : Activity() {
    companion object {
        /**
         * Passes sort under the extra key "sort"; the name must match on the reading side.
         */
        fun start(context: Context, sort: String) {
            context.startActivity(Intent(context, AddSpringSVActivity::class.java).putExtra("sort", sort))
        }
    }
}
