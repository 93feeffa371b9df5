/*
 * Runs the waiting screen before a type "4" speed voice call. initView wires the back and start
 * buttons and plays the entrance animations, while initData fetches speed info and keeps hasMoney
 * and url for the start button. A start tap branches on AppConstants.SELF_SEX: "1" goes to
 * SpeedActivity or to the recharge flow, and any other value asks the server for auth state and
 * routes through initAutoView. MiChatApplication.isOnSpeedAudio is app-wide state, set in onResume
 * and cleared in boyExit, both only when SELF_SEX is "1".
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
import com.rentalix.mianju.common.activity.FastPayWebActivity2
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.login.entity.UserSession
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.speed_call.entity.SpeedInfo
import com.rentalix.mianju.speed_call.entity.SpeedShow
import com.rentalix.mianju.speed_call.entity.SpringScaleInterpolator
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.SendGiftUtil
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.UmengMobClickAgent
import com.rentalix.mianju.utils.dialog.DialogUtil

class ReadySpeedAudioActivity : MichatBaseActivity() {
    /**
     * Only a successful getSpeedInfo reply in initData sets this, so a start tap that arrives
     * before that reply takes the recharge branch.
     */
    var hasMoney = false
    /**
     * Recharge link from the same reply, passed to SendGiftUtil.analysisGiftData when hasMoney is
     * false.
     */
    var url = ""
    override fun getLayoutResId(): Int = R.layout.activity_speed_audio
    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        setImmersive()
        // The back icon notifies the server before finishing, matching what onKeyDown does for the
        // hardware back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            boyExit()
            finish()
        }
        // The hint text is hidden under the same SELF_SEX "1" condition that picks the direct
        // match path below.
        if (AppConstants.SELF_SEX == "1") {
            findViewById<TextView>(R.id.tv_girl).visibility = View.GONE
        }
        // With SELF_SEX "1" the decision uses the cached hasMoney flag and sends no new request;
        // any other value makes a fresh isHasAuth request on every tap.
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            if (AppConstants.SELF_SEX == "1") {
                if (hasMoney) {
                    UmengMobClickAgent.getInstance().OnEvent("speed_dating_voice")
                    SpeedActivity.start(this@ReadySpeedAudioActivity, 1, "4")
                } else {
                    UmengMobClickAgent.getInstance().OnEvent("speed_dating_fate_voice_recharge")
                    SendGiftUtil().analysisGiftData(this@ReadySpeedAudioActivity, url, 0)
                }
            } else {
                isHasAuth()
            }
        }

        // All four animations wait 500 ms. This one slides down over 3000 ms with the spring
        // interpolator, and the others slide up over 1500 ms. Distances go through dp2px, so on a
        // density-2 screen 200 dp becomes 400 px.
        findViewById<ImageView>(R.id.iv_top)
            .animate()
            .setDuration(3000)
            .translationY(DimenUtil.dp2px(this@ReadySpeedAudioActivity, 200F).toFloat())
            .setInterpolator(SpringScaleInterpolator(0.5F))
            .setStartDelay(500)
            .start()

        findViewById<TextView>(R.id.tv_people)
            .animate()
            .setDuration(1500)
            .translationY(-DimenUtil.dp2px(this@ReadySpeedAudioActivity, 50F).toFloat())
            .setStartDelay(500)
            .start()

        findViewById<TextView>(R.id.tv)
            .animate()
            .setDuration(1500)
            .translationY(-DimenUtil.dp2px(this@ReadySpeedAudioActivity, 80F).toFloat())
            .setStartDelay(500)
            .start()

        findViewById<ImageView>(R.id.iv_start)
            .animate()
            .setDuration(1500)
            .translationY(-DimenUtil.dp2px(this@ReadySpeedAudioActivity, 200F).toFloat())
            .setStartDelay(500)
            .start()
    }

    /**
     * Asks for the show/auth state for type "4" and the current user. Only errno 0 reaches
     * initAutoView; other codes toast the server's content text, and failures toast a fixed
     * message.
     */
    private fun isHasAuth() {
        UserService.getInstance().getShow("4", UserSession.getUserid(), object :
            ReqCallback<SpeedShow> {
            override fun onSuccess(data: SpeedShow) {
                if (data.errno == 0) {
                    initAutoView(data)
                } else {
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, message: String) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        })
    }

    /**
     * Routes on auth_status. "1" and "4" open GirlSpeedAudioActivity with CallType 4, isCall 1 and
     * an empty FriendID, and "2" and "3" open FastPayWebActivity2 on auth_url with an empty title.
     * "0" shows a dialog, and any other value does nothing.
     */
    fun initAutoView(data: SpeedShow) {
        when (data.auth_status) {
            "0" -> {
                DialogUtil.ShowDefine(this@ReadySpeedAudioActivity, "真人认证审核中", "知道了", "取消", object :
                    DialogUtil.CallBack {
                    // Both callbacks are empty, so neither dialog button triggers further action
                    // from this screen.
                    override fun define() {

                    }

                    override fun cancels() {

                    }

                })
            }
            "1" -> {
                val intent = Intent(this@ReadySpeedAudioActivity, GirlSpeedAudioActivity::class.java)
                intent.putExtra("CallType", 4)
                intent.putExtra("isCall", 1)
                intent.putExtra("FriendID", "")
                startActivity(intent)
            }
            "2" -> {
                val intent = Intent(this@ReadySpeedAudioActivity, FastPayWebActivity2::class.java)
                intent.putExtra("URI", data.auth_url)
                intent.putExtra("title", "")
                startActivity(intent)
            }
            "3" -> {
                val intent = Intent(this@ReadySpeedAudioActivity, FastPayWebActivity2::class.java)
                intent.putExtra("URI", data.auth_url)
                intent.putExtra("title", "")
                startActivity(intent)
            }
            "4" -> {
                val intent = Intent(this@ReadySpeedAudioActivity, GirlSpeedAudioActivity::class.java)
                intent.putExtra("CallType", 4)
                intent.putExtra("isCall", 1)
                intent.putExtra("FriendID", "")
                startActivity(intent)
            }
        }

    }

    override fun initData() {
        super.initData()

        // A null reply or a non-zero errno leaves hasMoney and url at their previous values and
        // only shows a toast.
        UserService.getInstance().getSpeedInfo("4", object : ReqCallback<SpeedInfo> {
            override fun onSuccess(data: SpeedInfo?) {
                if (data != null && data.errno == 0) {
                    hasMoney = data.data.isMoney_ok
                    url = data.data.quick_pay
                    // total_num is joined into the fixed label text, replacing the placeholder
                    // before the tv_people animation finishes.
                    findViewById<TextView>(R.id.tv_people).text =
                        "有" + data.data.total_num + "人正在这里进行缘分电话"
                } else {
                    ToastUtil.showShortToastCenter(data?.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This is set again on every resume. boyExit is the only place in this class that clears
        // it.
        if (AppConstants.SELF_SEX == "1") {
            MiChatApplication.isOnSpeedAudio = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with no extras, because it loads everything it needs in initData.
         */
        fun start(context: Context) {
            val intent = Intent(context, ReadySpeedAudioActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Leaves the speed-call waiting room on the server side.
    private fun boyExit() {
        // For other SELF_SEX values both the server call and the flag reset are skipped.
        if (AppConstants.SELF_SEX == "1") {
            UserService.getInstance().boyStop(object : ReqCallback<SResult> {
                override fun onSuccess(data: SResult?) {
                    if (data == null || data.errno != 0) {
                        ToastUtil.showShortToastCenter(data?.content)
                    }
                }

                override fun onFail(error: Int, message: String?) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试")
                }

            }, "4", "in_home")
            // The flag is cleared as soon as the request is sent, without waiting for the result,
            // so it is false even if boyStop fails.
            MiChatApplication.isOnSpeedAudio = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back event is not consumed: boyExit runs first, then super still performs the normal
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boyExit()
        }
        return super.onKeyDown(keyCode, event)
    }
}
