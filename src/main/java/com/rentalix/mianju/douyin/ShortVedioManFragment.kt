/*
 * Plays a vertical feed of short videos, one per screen through PagerSnapHelper, for either the
 * "new" or the "top" list. show sets adapter.type, dims the other tab and loads page 1. The scroll
 * listener asks for the next page when scrolling stops at the bottom. load remembers the type each
 * request was made for and drops replies that no longer match, and page moves forward only when
 * the reply is for the page right after it. The adapter calls back through SendGiftLisener for
 * praise, the gift panel, greetings and back.
 */
package com.rentalix.mianju.douyin

import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.rentalix.mianju.R
import com.rentalix.mianju.chat.entity.GiftsListsInfo
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager
import com.rentalix.mianju.common.base.MichatBaseFragment
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.widget.CustomPopWindow
import com.rentalix.mianju.douyin.adapter.SVFragmentAdapter
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.douyin.entity.SVList
import com.rentalix.mianju.home.entity.SendGiftBean
import com.rentalix.mianju.home.service.GiftsService
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.SendGiftUtil
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_short_vedio_man.*

/**
 * 短视频 for a man: the newest (最新, "new") or most praised (热门, "top") videos, one a screen,
 * the next page at the end. Praise and gifts go with the video, and a refused purchase meets the
 * recharge offer; an accost asks for its text.
 */
class ShortVedioManFragment : MichatBaseFragment(), SVFragmentAdapter.SendGiftLisener {
    lateinit var adapter: SVFragmentAdapter
    // The last page merged into the adapter. A page-1 reply resets it to 1, and only an in-order,
    // non-empty later page advances it.
    private var page = 1

    override fun getContentView(): Int = R.layout.fragment_short_vedio_man

    override fun initView() {
        rc.layoutManager = LinearLayoutManager(activity)
        PagerSnapHelper().attachToRecyclerView(rc)
        adapter = SVFragmentAdapter(R.layout.sv_video_item, "new", requireActivity(), this)
        rc.adapter = adapter
        rc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // canScrollVertically(1) returning false means the list cannot move further down.
                // Several idle states at the bottom can request the same page more than once;
                // load's page check keeps the first matching reply and drops the rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    load(page + 1)
                }
            }
        })
        tv_new.setOnClickListener { show("new") }
        tv_top.setOnClickListener { show("top") }
    }

    override fun initData() {
    }

    override fun lazyFetchData() {
        show("new")
    }

    private fun show(type: String) {
        adapter.type = type
        // The selected tab is fully opaque and the other is drawn at half alpha.
        tv_new.alpha = if (type == "new") 1f else 0.5f
        tv_top.alpha = if (type == "top") 1f else 0.5f
        load(1)
    }

    private fun load(next: Int) {
        // Captures the type when the request is made, so a reply for a tab the user has since left
        // is ignored.
        val type = adapter.type
        UserService.getInstance().getSVMainList("", type, next, object : ReqCallback<SVList> {
            override fun onSuccess(data: SVList) {
                if (view == null || type != adapter.type) {
                    return
                }
                if (data.errno != 0) {
                    ToastUtil.showShortToastCenter(data.content)
                } else if (next == 1) {
                    page = 1
                    adapter.replaceData(data.data)
                    rc.scrollToPosition(0)
                } else if (data.data.isNotEmpty() && next == page + 1) {
                    page = next
                    adapter.addData(data.data)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    override fun sendPraise(userid: String, gift: SVList.DataBean.GiftBean, videoId: String, tvCount: TextView, tvTotalCount: TextView) {
        GiftsService.getInstance().sendGift(userid, "1", videoId, gift.id, object : ReqCallback<SendGiftBean> {
            override fun onSuccess(data: SendGiftBean) {
                // Finds the video by id rather than by position, because the list may have been
                // replaced while the call ran. If the video is gone, the counters are left alone.
                val item = adapter.data.firstOrNull { it.id == videoId } ?: return
                // The counts are kept as strings, so each is parsed, raised by one and written
                // back; for example "7" becomes "8".
                item.praise_xhn = (item.praise_xhn.toInt() + 1).toString()
                item.total_video_praise = (item.total_video_praise.toInt() + 1).toString()
                tvCount.text = item.praise_xhn
                tvTotalCount.text = "已获得${item.total_video_praise}"
            }

            override fun onFail(error: Int, message: String?) {
                // Error 104 passes the message to SendGiftUtil with mode 2 instead of showing a
                // toast.
                if (error == 104) {
                    SendGiftUtil().analysisGiftData(activity, message, 2)
                } else {
                    ToastUtil.showShortToastCenter(message)
                }
            }
        })
    }

    /** The gift panel of the profile, for the video on screen. */
    override fun sendGift(userid: String) {
        GiftsService.getInstance().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, object : ReqCallback<GiftsListsInfo> {
            override fun onSuccess(data: GiftsListsInfo) {
                val panel = SendGiftsViewPager(activity, fragmentManager)
                // The video id is read from adapter.shown when the gift list arrives, not when the
                // button was pressed.
                panel.videoId = adapter.data[adapter.shown].id
                panel.addData(data, userid, "short_video")
                val width = DimenUtil.getScreenWidth(activity)
                // The height is three quarters of the screen width minus 32dp, plus 61dp. On a
                // 1080px screen at 3x density that is (1080 - 96) / 4 * 3 + 183 = 738 + 183 =
                // 921px.
                CustomPopWindow.PopupWindowBuilder(activity)
                        .size(width, (width - DimenUtil.dp2px(activity, 32f)) / 4 * 3 + DimenUtil.dp2px(activity, 61f))
                        .setView(panel)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.7f)
                        .create()
                        .showAtLocation(rc, Gravity.BOTTOM, 0, 0)
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    override fun toBack() {
        activity?.finish()
    }

    override fun accosted(videoId: String, other_id: String) {
        // The EditText is read only when OK is pressed. Its text, which may be empty, goes to
        // svAccosted with the video id and the other user's id, and the server's content is shown
        // whatever the outcome.
        val text = EditText(activity)
        AlertDialog.Builder(activity)
                .setTitle(R.string.say_hello)
                .setView(text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ ->
                    UserService.getInstance().svAccosted(videoId, other_id, text.text.toString(), object : ReqCallback<SResult> {
                        override fun onSuccess(data: SResult) {
                            ToastUtil.showShortToastCenter(data.content)
                        }

                        override fun onFail(error: Int, message: String?) {
                            ToastUtil.showShortToastCenter(message)
                        }
                    })
                }
                .show()
    }
}
