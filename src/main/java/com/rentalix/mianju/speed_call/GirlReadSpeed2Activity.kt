/*
 * initView shows the picture from the "imgUrl" extra, hides tv_girl and makes start open
 * GirlSpeedVideoActivity. initData fetches the type "3" room to fill in the waiting count and the
 * earnings per minute. The screen keeps no state between these steps.
 */
package com.rentalix.mianju.speed_call

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.speed_call.entity.SpeedInfo
import com.rentalix.mianju.utils.ToastUtil

/**
 * The speed-video lobby of a verified woman whose show is approved (its picture, extra "imgUrl"):
 * how many men wait; start opens the dialler, which calls them one after another.
 */
class GirlReadSpeed2Activity : MichatBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_speed_audio
    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        setImmersive()
        // Her show picture takes the place of the fixed background that the man's lobby uses on
        // the same view.
        GlideUtils.loadImageView(this, intent.getStringExtra("imgUrl"), findViewById<ImageView>(R.id.iv_top))
        // Only a verified woman gets here: the layout's verification hint is not hers.
        findViewById<TextView>(R.id.tv_girl).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            // FriendID is empty because no partner has been chosen when the dialler opens;
            // CallType 3 and isCall 1 are the only other extras.
            val intent = Intent(this, GirlSpeedVideoActivity::class.java)
            intent.putExtra("CallType", 3)
            intent.putExtra("isCall", 1)
            intent.putExtra("FriendID", "")
            // This lobby is not finished, so it stays under the dialler.
            startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // This is the same request as in the man's lobby; only the count and price are used, and
        // no balance check is made.
        UserService.getInstance().getSpeedInfo("3", object : ReqCallback<SpeedInfo> {
            override fun onSuccess(data: SpeedInfo?) {
                if (data != null && data.errno == 0) {
                    findViewById<TextView>(R.id.tv_people).text = "有" + data.data.total_num + "人正在这里进行缘分视频"
                    // The price is labelled as earnings per minute rather than as a cost.
                    findViewById<TextView>(R.id.tv).text = data.data.price + "金币/分钟收益"
                } else {
                    ToastUtil.showShortToastCenter(data?.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        })
    }

    companion object {
        /**
         * imgUrl becomes the "imgUrl" extra that initView reads.
         */
        fun start(context: Context, imgUrl: String) {
            val intent = Intent(context, GirlReadSpeed2Activity::class.java)
            intent.putExtra("imgUrl", imgUrl)
            context.startActivity(intent)
        }
    }
}
