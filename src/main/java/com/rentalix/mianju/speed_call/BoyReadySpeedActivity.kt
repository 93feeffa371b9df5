/*
 * initView wires the buttons, and initData fetches the type "3" room and fills in hasMoney and
 * quickPay, which the start button reads when tapped. Until that fetch succeeds, hasMoney is
 * false, so a tap on start opens the recharge offer with an empty quickPay. Leaving by the back
 * arrow or the back key goes through boyExit, which asks the server to remove him and clears the
 * app-wide isOnSpeed flag that onResume sets.
 */
package com.rentalix.mianju.speed_call

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rentalix.mianju.R
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.speed_call.entity.SpeedInfo
import com.rentalix.mianju.utils.SendGiftUtil
import com.rentalix.mianju.utils.ToastUtil

/**
 * The man's speed-video lobby, once he joined the queue (boyStart "3"): how many wait and the
 * price. Start opens the waiting room when he can pay, else the recharge offer; leaving takes him
 * out of the queue.
 */
class BoyReadySpeedActivity : MichatBaseActivity() {
    /**
     * Changed only by a successful getSpeedInfo reply; a failed reply leaves the previous value.
     */
    var hasMoney = false
    var quickPay = ""

    /**
     * The layout is shared with the woman's lobby; here tv_girl is hidden and the top picture is a
     * fixed background.
     */
    override fun getLayoutResId(): Int = R.layout.activity_speed_audio
    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        setImmersive()
        findViewById<ImageView>(R.id.iv_top).setImageResource(R.mipmap.speed_bg)
        findViewById<TextView>(R.id.tv_girl).visibility = View.GONE
        // He is taken out of the queue before the screen closes.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            boyExit()
            finish()
        }
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            if (hasMoney) {
                // Passes the same "3" used by getSpeedInfo and boyStop.
                SpeedActivity.start(this, 1, "3")
            } else {
                SendGiftUtil().analysisGiftData(this, quickPay, 0)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The callbacks write to views directly and are not guarded against the screen having
        // closed.
        UserService.getInstance().getSpeedInfo("3", object : ReqCallback<SpeedInfo> {
            override fun onSuccess(data: SpeedInfo?) {
                // A null reply or a nonzero errno shows the server's content and leaves hasMoney
                // and quickPay unchanged.
                if (data != null && data.errno == 0) {
                    hasMoney = data.data.isMoney_ok
                    quickPay = data.data.quick_pay
                    // total_num and price are strings from the server and are inserted into the
                    // text unchanged.
                    findViewById<TextView>(R.id.tv_people).text = "有" + data.data.total_num + "人正在这里进行缘分视频"
                    findViewById<TextView>(R.id.tv).text = data.data.price + "金币/分钟"
                } else {
                    ToastUtil.showShortToastCenter(data?.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        })
    }

    /**
     * Set again each time the screen comes to the front, for example after returning from the
     * recharge offer.
     */
    override fun onResume() {
        super.onResume()
        MiChatApplication.isOnSpeed = true
    }

    /**
     * The back key also removes him from the queue; super's result is returned, so the key still
     * closes the screen normally.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boyExit()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The request is sent without waiting: isOnSpeed is cleared at once, and a failure only shows
     * a toast.
     */
    private fun boyExit() {
        UserService.getInstance().boyStop(object : ReqCallback<SResult> {
            override fun onSuccess(data: SResult?) {
                if (data == null || data.errno != 0) {
                    ToastUtil.showShortToastCenter(data?.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        }, "3", "in_home")
        MiChatApplication.isOnSpeed = false
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BoyReadySpeedActivity::class.java))
        }
    }
}
