/*
 * Shows a matching screen for either video (callType "3") or voice calls. It animates the header
 * views, fills in a people count from the server and cycles placeholder avatars. onResume starts a
 * 500 ms timer whose ticks reach the views through mHandler, and onStop and onDestroy cancel both
 * timers. mHandler also serves a 10 s record timer that walks peoples with index. When the own sex
 * constant is "1", onResume raises an application-wide flag for the call kind, and boyExit reports
 * leaving to the server and lowers that flag.
 */
package com.rentalix.mianju.speed_call

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

import com.rentalix.mianju.R
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.login.entity.UserSession
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.speed_call.entity.SpeedInfo
import com.rentalix.mianju.speed_call.entity.Speedpeoples
import com.rentalix.mianju.speed_call.entity.SpringScaleInterpolator
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.ToastUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_speed.*

class SpeedActivity : MichatBaseActivity() {
    var type = 0
    var callType = "3"

    companion object {
        /**
         * Both extras are read back in initView; callType "3" selects the video background and
         * texts, and any other value selects the voice ones.
         */
        fun start(context: Context, type: Int,callType:String) {
            val intent = Intent(context, SpeedActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("callType",callType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_speed
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        setImmersive()
        type = intent.getIntExtra("type", 0)
        // callType must be set here, before the background choice below reads it.
        callType = intent.getStringExtra("callType")
        GlideUtils.loadImageView(this,UserSession.getSelfHeadpho(),civ_head)
        // The back button reports leaving through boyExit before finishing, the same step the
        // hardware back key takes in onKeyDown.
        iv_back.setOnClickListener {
            boyExit()
            finish()
        }
        // Both views start after 500 ms and move for 3 s: the count text goes up by 75 dp and the
        // top block down by 220 dp, converted to pixels for the screen density.
        tv_people.animate()
            .setDuration(3000)
            .translationY(-DimenUtil.dp2px(this, 75f).toFloat())
            .setInterpolator(SpringScaleInterpolator(0.4f))
            .setStartDelay(500)
            .start()

        cl_top.animate()
            .setDuration(3000)
            .translationY(DimenUtil.dp2px(this, 220f).toFloat())
            .setInterpolator(SpringScaleInterpolator(0.5f))
            .setStartDelay(500)
            .start()
        if (callType == "3"){
            iv_bg.setImageResource(R.mipmap.speed_bg)
        }else{
            iv_bg.setImageResource(R.mipmap.speed_audio)
        }
        // iv_small pulses from scale 1 to 1.4 and iv_big from 1.4 to 1.8, so the outer view's
        // range begins where the inner one ends.
        setAnim1(iv_small)
        setAnim2(iv_big)
    }

    override fun initData() {
        super.initData()
        addData()
    }

    private fun addData() {
        // The people request sends an empty list and ignores its result; only a failure shows the
        // no-network toast.
        UserService.getInstance().speedPeoples(
            "get",
            callType,
            ArrayList(),
            object : ReqCallback<Speedpeoples> {
                override fun onSuccess(data: Speedpeoples) {
                }

                override fun onFail(error: Int, message: String?) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试")
                }
            })

        UserService.getInstance().getSpeedInfo(callType, object : ReqCallback<SpeedInfo> {
            override fun onSuccess(data: SpeedInfo?) {
                // A missing body or a nonzero errno shows the server's content text instead of a
                // count.
                if (data != null && data.errno == 0) {
                    if(callType == "3"){
                        // For example, total_num 25 puts 25 into the sentence; the two templates
                        // differ only in their last word, video for "3" and call otherwise.
                        tv_people.text = "有" + data.data.total_num + "人正在这里进行缘分视频"
                    }else{
                        tv_people.text = "有" + data.data.total_num + "人正在这里进行缘分电话"
                    }

                } else {
                    ToastUtil.showShortToastCenter(data?.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("无网络，请稍后重试")
            }
        })
    }

    var peoples = ArrayList<Speedpeoples.DataBean>()

    // Collects the head photo URLs into a local list, then restarts the record timer that walks
    // peoples.
    private fun startMatching() {
        val imgs = ArrayList<String>()
        for (o in peoples) {
            imgs.add(o.headpho)
        }
        startRecordTimer()
    }

    // Ten placeholder avatars cycled by mHandler message 2; the wrap at 10 in handleMessage
    // depends on this count.
    var imgs = arrayListOf<Int>(
        R.mipmap.girl1,
        R.mipmap.girl2,
        R.mipmap.girl3,
        R.mipmap.girl4,
        R.mipmap.girl5,
        R.mipmap.girl6,
        R.mipmap.girl7,
        R.mipmap.girl8,
        R.mipmap.girl9,
        R.mipmap.girl10
    )
    var num = 0
    private var imgTimer: Timer? = null

    // Cancels any earlier timer first, so repeated onResume calls keep one running. After 100 ms
    // it posts message 2 every 500 ms, because view updates must happen on the main thread, not
    // the Timer thread.
    private fun startImgTime() {
        stopImgTime()
        imgTimer = Timer()
        imgTimer!!.schedule(object : TimerTask() {
            override fun run() {
                mHandler!!.sendEmptyMessage(2)
            }
        }, 100, 500)
    }

    private fun stopImgTime() {
        if (imgTimer != null) {
            imgTimer!!.cancel()
            imgTimer = null
        }
    }

    private var recordTimer: Timer? = null
    var index = 0
    private fun startRecordTimer() {
        // index restarts at 0 with every new timer, so each run walks peoples from the first
        // entry.
        stopRecordTimer()
        index = 0
        recordTimer = Timer()
        recordTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Each tick either posts message 1 or, once index is at or past the last position,
                // resets index and clears peoples. For example, with three entries, ticks post for
                // index 0 and 1, and the third tick clears. An empty list gives size - 1 = -1, so
                // the first tick clears.
                if (index >= peoples.size - 1) {
                    index = 0
                    peoples.clear()
                } else {
                    mHandler.sendEmptyMessage(1)
                }
            }
        }, 240, 10000)
    }

    // Created while the activity is constructed, so it uses that thread's looper and its messages
    // are handled there.
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> {
                    // Shows the entry at index, then advances it; the record timer compares the
                    // new index on its next tick.
                    GlideUtils.loadImageView(
                        this@SpeedActivity,
                        peoples[index].headpho,
                        civ_head
                    )
                    tv_name.text = peoples[index].nickname
                    tv_num.text = "蜜蜜号：" + peoples[index].user_id
                    index++
                }
                2 -> {
                    // For example, num 9 shows the tenth image, becomes 10 and wraps to 0, so a
                    // full round takes ten ticks, about 5 s.
                    civ_head.setImageResource(imgs[num])
                    num++
                    if (num >= 10) {
                        num = 0
                    }
                }
            }
        }
    }

    private fun setAnim1(view: View) {
        // AnimationSet(true) makes both children share the set's interpolator. The set's 800 ms
        // duration also covers the alpha part, which sets none itself.
        val set = AnimationSet(true)
        //RELATIVE_TO_SELF表示以自身为参考系,RELATIVE_TO_PARENT表示以父控件为参考系
        val scaleAnimation = ScaleAnimation(
            1f,
            1.4f,
            1f,
            1.4f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        val alphaAnimation = AlphaAnimation(1f, 0.5f)
        //设置动画播放时间
        scaleAnimation.duration = 800
        //动画永不停息的播放（无限循环）
        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE
        //分别设置Alpha和Scale两个动画的重复次数为无限（永远重复）
        set.duration = 800
        set.addAnimation(scaleAnimation)
        set.addAnimation(alphaAnimation)
        //把动画计划任务加到set中
        view.startAnimation(set)
        //组合动画开始播放
    }

    private fun setAnim2(view: View) {
        val set = AnimationSet(true)
        //RELATIVE_TO_SELF表示以自身为参考系,RELATIVE_TO_PARENT表示以父控件为参考系
        val scaleAnimation = ScaleAnimation(
            1.4f,
            1.8f,
            1.4f,
            1.8f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // Starts at the alpha iv_small ends with and fades further, down to 0.1.
        val alphaAnimation = AlphaAnimation(0.5f, 0.1f)
        //设置动画播放时间
        scaleAnimation.duration = 800
        //动画永不停息的播放（无限循环）
        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE
        //分别设置Alpha和Scale两个动画的重复次数为无限（永远重复）
        set.duration = 800
        set.addAnimation(scaleAnimation)
        set.addAnimation(alphaAnimation)
        //把动画计划任务加到set中
        view.startAnimation(set)
        //组合动画开始播放
    }

    // The null check makes repeated calls harmless, as when onStop is followed by onDestroy.
    fun stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer!!.cancel()
            recordTimer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRecordTimer()
        stopImgTime()
    }

    override fun onStop() {
        super.onStop()
        stopRecordTimer()
        stopImgTime()
    }

    // Only the image timer restarts here; the record timer is started only by startMatching.
    override fun onResume() {
        super.onResume()
        startImgTime()
        if (callType == "3") {
            // Only when the own sex constant is "1" is the flag for this call kind raised; boyExit
            // lowers it again.
            if (AppConstants.SELF_SEX == "1") {
                MiChatApplication.isOnSpeed = true
            }
        }else{
            if (AppConstants.SELF_SEX == "1") {
                MiChatApplication.isOnSpeedAudio = true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key reports leaving, then falls through to default handling, so the activity
        // still closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boyExit()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun boyExit(){
        if (AppConstants.SELF_SEX == "1") {
            // The server call receives callType and an "in_activity" marker; the flag below is
            // lowered at once, without waiting for the reply.
            UserService.getInstance().boyStop(object : ReqCallback<SResult> {
                override fun onSuccess(data: SResult?) {
                    // Success with errno 0 needs no action; other replies show the server's
                    // content text.
                    if (data != null && data.errno == 0) {
                    } else {
                        ToastUtil.showShortToastCenter(data?.content)
                    }
                }

                override fun onFail(error: Int, message: String?) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试")
                }

            },callType,"in_activity")
            if(callType == "3"){
                MiChatApplication.isOnSpeed = false
            }else{
                MiChatApplication.isOnSpeedAudio = false
            }
        }
    }
}
