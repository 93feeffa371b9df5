package com.rentalix.mianju.speed_call

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity

/**
 * What a woman whose show is a video sees before a speed match: her show (extra "showUrl"); next
 * goes on to the lobby of her mode: 1 video with an approved show (its picture "imgUrl"), 2 the
 * video status screen, 3 voice.
 */
class GirlFirstActivity : MichatBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_girl_first
    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        findViewById<WebView>(R.id.web).loadUrl(intent.getStringExtra("showUrl"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // A missing mode is 0 and matches no branch, so next then only closes this screen.
            when (intent.getIntExtra("mode", 0)) {
                1 -> GirlReadSpeed2Activity.start(this, intent.getStringExtra("imgUrl"))
                2 -> GirlReadySpeedActivity.start(this)
                3 -> ReadySpeedAudioActivity.start(this)
            }
            // Closed in every case, so back from the lobby does not return here.
            finish()
        }
    }

    companion object {
        /**
         * The only place the three extras are set.
         */
        fun start(context: Context, mode: Int, showUrl: String, imgUrl: String) {
            val intent = Intent(context, GirlFirstActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("showUrl", showUrl)
            intent.putExtra("imgUrl", imgUrl)
            context.startActivity(intent)
        }
    }
}
