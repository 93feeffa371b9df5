package com.rentalix.mianju.douyin

import android.app.Activity
import android.content.Intent

/**
 * Target of the routes to 发布短视频 (upload a short video); its own code is not part of this tree.
 */
class AddSVActivity : Activity() {
    companion object {
        /**
         * Started from an Activity, so no new-task flag is needed.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AddSVActivity::class.java))
        }
    }
}
