/*
 * Shows the user's speed-matching preparation screen. initData requests speed info with type "3"
 * once, keeps the returned video address for the thumbnail click, and fills the flipper with one
 * rolling line per name. Each onResume requests the current user's show data and passes it to
 * initAutoView. initAutoView maps two string status codes onto the visibility and text of the
 * verification views and the video/image review views.
 */
package com.rentalix.mianju.speed_call

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rentalix.mianju.R
import com.rentalix.mianju.common.activity.FaceAuthActivity
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.login.entity.UserSession
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.speed_call.entity.SpeedInfo
import com.rentalix.mianju.speed_call.entity.SpeedShow
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_girl_ready_speed.*

/**
 * 女性准备速配
 */
class GirlReadySpeedActivity : MichatBaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, because it loads all of its own data.
         */
        fun start(context: Context) {
            val intent = Intent(context, GirlReadySpeedActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_girl_ready_speed
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener { finish() }
        tv_choose.setOnClickListener { AddVideoActivity.start(this@GirlReadySpeedActivity) }
        // Reads url when the click happens, so it passes whatever the last successful getSpeedInfo
        // stored.
        iv_s.setOnClickListener { SpeedShowActivity.start(this@GirlReadySpeedActivity, url) }
        // Passes an empty string instead of the stored video address.
        tv_update.setOnClickListener { SpeedShowActivity.start(this@GirlReadySpeedActivity, "") }
        tv_auth.setOnClickListener { startActivity(Intent(this@GirlReadySpeedActivity, FaceAuthActivity::class.java)) }
    }

    // Only the getSpeedInfo success path with errno 0 writes this, and only the iv_s click reads
    // it.
    var url = ""
    override fun initData() {
        super.initData()
        // Type "3" response: errno 0 keeps the video and feeds the names to the flipper, and any
        // other errno shows its content as a toast.
        UserService.getInstance().getSpeedInfo("3", object : ReqCallback<SpeedInfo> {
            @SuppressLint("CheckResult", "SetTextI18n")
            override fun onSuccess(data: SpeedInfo?) {
                if (data != null) {
                    if (data.errno == 0) {
                        url = data.video
                        // With an empty name list the flipper gets no children and flipping is
                        // never started.
                        if (data.data.name_list.isNotEmpty()) {
                            initVf(data.data.name_list)
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.content)
                    }
                } else {
                    // data is null in this branch, so the toast receives null.
                    ToastUtil.showShortToastCenter(data?.content)
                }

            }

            override fun onFail(error: Int, data: String?) {
                ToastUtil.showShortToastCenter(data)
            }

        })
    }

    // Each call appends views, and nothing clears the flipper first. With a 3000 ms interval,
    // three names complete one full cycle every 9 seconds.
    private fun initVf(nameList: MutableList<String>) {
        for (name in nameList) {
            val t = TextView(this@GirlReadySpeedActivity)
            t.text = "$name 刚刚成功接通了速配缘分视频"
            t.textSize = 12F
            t.setTextColor(Color.parseColor("#7955FE"))
            t.gravity = Gravity.CENTER
            //添加文本到ViewFlipper中
            vf.addView(t)
        }
        //动画时间
        vf.flipInterval = 3000
        //开始播放动画
        vf.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        // Stops the flipping that initVf started. onResume does not call startFlipping again.
        vf.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the verification or upload screens fetches
        // the statuses again.
        UserService.getInstance().getShow("3", UserSession.getUserid(), object : ReqCallback<SpeedShow> {
            override fun onSuccess(data: SpeedShow) {
                if (data.errno == 0) {
                    initAutoView(data)
                } else {
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, data: String) {
                ToastUtil.showShortToastCenter(data)
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun initAutoView(data: SpeedShow) {
        // Auth status "0" and "1" show the status text and hide the verify button. "2" shows both
        // and relabels the button. "3" shows only the button, and "4" hides both. Any other value
        // leaves the views as they were.
        when (data.auth_status) {
            "0" -> {
                tv_auth_statue.text = "真人认证审核中，请耐心等待。"
                tv_auth_statue.visibility = View.VISIBLE
                tv_auth.visibility = View.GONE
            }
            "1" -> {
                tv_auth_statue.text = "已通过真人认证"
                tv_auth_statue.visibility = View.VISIBLE
                tv_auth.visibility = View.GONE
                tv_auth_statue.setTextColor(Color.parseColor("#55e200"))
            }
            "2" -> {
                tv_auth_statue.text = "真人认证审核不通过"
                tv_auth_statue.visibility = View.VISIBLE
                tv_auth.visibility = View.VISIBLE
                tv_auth.text = "重新认证"
            }
            "3" -> {
                tv_auth_statue.visibility = View.INVISIBLE
                tv_auth.visibility = View.VISIBLE
            }
            "4" -> {
                tv_auth_statue.visibility = View.INVISIBLE
                tv_auth.visibility = View.GONE
            }
        }
        // Views shown by status 1 are never hidden again by another, so a later status
        // change on resume can leave them shown.
        when (data.data.status) {
            "0" -> {
                // Review status "0" shows the pending text and hides the upload button. "2" shows
                // the rejection text and relabels the button for re-upload.
                tv_video_statue.text = "视频/图片正在审核中，请耐心等待。"
                tv_video_statue.visibility = View.VISIBLE
                tv_choose.visibility = View.GONE
            }
            "1" -> {
                tv_video_statue.visibility = View.GONE
                tv_choose.visibility = View.GONE
                cv.visibility = View.VISIBLE
                // Status "1" needs at least one img_url entry, because index 0 is read directly
                // into iv_img.
                GlideUtils.loadImageView(this,data.data.list.img_url[0] as String?,iv_img)
                tv_update.visibility = View.VISIBLE
            }
            "2" -> {
                tv_video_statue.text = "视频/图片审核不通过"
                tv_video_statue.visibility = View.VISIBLE
                tv_choose.visibility = View.VISIBLE
                tv_choose.text = "重新上传"
            }
            "-1" -> {
                // "-1" hides only the status text. The upload button, card and update button keep
                // their layout or earlier state.
                tv_video_statue.visibility = View.GONE
            }
        }
    }


}
