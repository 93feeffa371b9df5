package com.rentalix.mianju.douyin

import android.content.Context
import android.content.Intent
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.constants.AppConstants

/**
 * 短视频 (in://short_video_list): for a woman ShortVedioGirlFragment, her videos with their
 * greetings, or the month's top list when there are none; for a man the feed
 * (ShortVedioManFragment).
 */
class ShortVedioActivity : MichatBaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ShortVedioActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_short_video

    override fun getBarTitle(): String = "短视频"

    override fun initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back)
        titleBar.setTitleBarCall(this)
        // SELF_SEX "2" gets the woman's fragment with two empty arguments; any other value, unset
        // included, gets the man's feed. replace puts a fresh fragment in place of any one
        // restored with the activity.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, if (AppConstants.SELF_SEX == "2") ShortVedioGirlFragment.newInstance("", "") else ShortVedioManFragment())
                .commit()
    }
}
