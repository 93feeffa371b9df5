/*
 * Opens one user's short videos in the "girl" mode of SVFragmentAdapter, one per screen. start
 * passes the tapped position as a string, plus the user id and a page number. initView loads that
 * page from getSVMainList, flags the item at that position to play and scrolls to it. Of the
 * listener methods, only toBack does anything here.
 */
package com.rentalix.mianju.douyin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.widget.TextView
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.douyin.adapter.SVFragmentAdapter
import com.rentalix.mianju.douyin.entity.SVList
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_short_video_girl.*

/**
 * The woman's own short videos one screen each ("girl" mode of SVFragmentAdapter), opening on
 * the one tapped, which plays; her avatar leads back.
 */
class ShortVideoGirlActivity : MichatBaseActivity(), SVFragmentAdapter.SendGiftLisener {
    companion object {
        fun start(activity: Activity, position: String, userId: String, page: Int) {
            activity.startActivity(Intent(activity, ShortVideoGirlActivity::class.java)
                    .putExtra("position", position).putExtra("userId", userId).putExtra("page", page))
        }
    }

    lateinit var adapter: SVFragmentAdapter

    override fun getLayoutResId(): Int = R.layout.activity_short_video_girl

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        rc.layoutManager = LinearLayoutManager(this)
        PagerSnapHelper().attachToRecyclerView(rc)
        adapter = SVFragmentAdapter(R.layout.sv_video_item, "girl", this, this)
        rc.adapter = adapter
        // The position must be a decimal string. It indexes the list for the page passed in
        // "page", not the whole feed.
        val position = intent.getStringExtra("position")!!.toInt()
        // A missing page extra defaults to 1.
        UserService.getInstance().getSVMainList(intent.getStringExtra("userId"), "girl", intent.getIntExtra("page", 1),
                object : ReqCallback<SVList> {
                    override fun onSuccess(data: SVList) {
                        if (data.errno != 0) {
                            ToastUtil.showShortToastCenter(data.content)
                            return
                        }
                        // Only a position inside the reply is flagged; for example, position 5 on
                        // a 3-item reply flags nothing, though the scroll below still asks for
                        // position 5.
                        if (position < data.data.size) {
                            // The flag is set before replaceData, so the adapter binds the item
                            // already marked.
                            data.data[position].isGirlPlay = true
                        }
                        adapter.replaceData(data.data)
                        rc.scrollToPosition(position)
                    }

                    override fun onFail(error: Int, message: String?) {
                        ToastUtil.showShortToastCenter(message)
                    }
                })
    }

    // The adapter's back action closes the whole activity.
    override fun toBack() {
        finish()
    }

    // Praise, gifts and greetings are for the men who watch; a woman's own videos offer none.
    override fun sendPraise(userid: String, gift: SVList.DataBean.GiftBean, videoId: String, tvCount: TextView, tvTotalCount: TextView) {
    }

    override fun sendGift(userid: String) {
    }

    override fun accosted(videoId: String, other_id: String) {
    }
}
