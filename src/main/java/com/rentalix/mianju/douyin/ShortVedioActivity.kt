package com.rentalix.mianju.douyin

import android.content.Context
import android.content.Intent
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity

/**
 * 短视频 (in://short_video_list): hosts ShortVedioGirlFragment, the user's videos with their
 * greetings, or the month's top list when there are none.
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
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, ShortVedioGirlFragment.newInstance("", ""))
                .commit()
    }
}
