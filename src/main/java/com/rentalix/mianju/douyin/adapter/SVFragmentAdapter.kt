/*
 * Binds short-video entries to RecyclerView rows and decides which row's video and barrage run.
 * convert fills a row with its cover, video source, profile text, action buttons and barrage list,
 * and starts the video only when the bean's isGirlPlay flag is set. The listeners installed in
 * onAttachedToRecyclerView call rest and show, which record the resting position in shown, rewrite
 * every bean's isGirlPlay so only that index is true, then run playBarrage and play over the
 * attached rows. Rows leaving the window are stopped in onViewDetachedFromWindow, and resetWH
 * resizes a video once its real dimensions are known.
 */
package com.rentalix.mianju.douyin.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.rentalix.mianju.R
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.chat.ChatIntentManager
import com.rentalix.mianju.chat.service.FriendshipService
import com.rentalix.mianju.chat.ui.activity.MiChatActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.entity.ShareInfo
import com.rentalix.mianju.common.share.ShareBottomDialog
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SVList
import com.rentalix.mianju.douyin.view.BarrageView
import com.rentalix.mianju.home.HomeIntentManager
import com.rentalix.mianju.home.params.OtherUserInfoReqParam
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.GetUnReadListTopUtils
import com.rentalix.mianju.utils.StringUtil
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.UmengMobClickAgent
import com.rentalix.mianju.utils.dialog.DialogUtil
import com.rentalix.mianju.utils.dialog.SvVideoDialog

/**
 * Rows come from BaseQuickAdapter's data list; activity is used for navigation, dialogs and calls,
 * and sendGiftLisener receives the gift, praise, accost and back actions, each skipped through ?.
 * when the listener is null except for accost.
 */
class SVFragmentAdapter(layoutResId: Int, data: MutableList<SVList.DataBean>?,
                        var activity: FragmentActivity,
                        var sendGiftLisener: SendGiftLisener?) :
      BaseQuickAdapter<SVList.DataBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Mode string compared in convert: "top" shows the rank panel, and "girl" sends a head tap to
     * sendGiftLisener.toBack instead of opening the profile.
     */
    var type: String = "new"
    /**
     * Height left for a video: full screen height minus 55dp minus the status bar, read once per
     * adapter from the application context; resetWH divides by it.
     */
    val screenHeight: Float =
        DimenUtil.getScreenHeight(MiChatApplication.getContext()).toFloat() - DimenUtil.dp2px(MiChatApplication.getContext(), 55f) - DimenUtil.getStatusBarHeight(
            MiChatApplication.getContext()
        )
    /**
     * Full screen width in pixels; resetWH uses it as the width of the video area.
     */
    val screenWidth: Float =
        DimenUtil.getScreenWidth(MiChatApplication.getContext()).toFloat()

    /**
     * Starts with no data and the given mode, so rows appear only after data is set later.
     */
    constructor(
        layoutResId: Int,
        type: String,
        activity: FragmentActivity,
        sendGiftLisener: SendGiftLisener?
    ) : this(layoutResId, null, activity, sendGiftLisener) {
        // Runs after the primary constructor, so it overrides the "new" default.
        this.type = type
    }

    /**
     * Keeps the default "new" mode and passes 0 as the layout id.
     */
    constructor(
        data: MutableList<SVList.DataBean>?,
        activity: FragmentActivity,
        sendGiftLisener: SendGiftLisener?
    ) : this(0, data, activity, sendGiftLisener)

    /**
     * Called for every bind and rebind, including recycled holders, so each visibility and
     * listener is set in both branches rather than relying on the view's previous state.
     */
    override fun convert(helper: BaseViewHolder, item: SVList.DataBean?) {

        val videoView = helper.getView<VideoView>(R.id.vv)
        val iv = helper.getView<ImageView>(R.id.iv)
        val barrageView = helper.getView<BarrageView>(R.id.barrage_view)

        item?.let {
            Log.e("pppp","it.img_url="+it.img_url)
            val bean = it
            // The cover is loaded as a raw Bitmap so its size can choose the scale type before
            // display, e.g. 1280x720 (landscape) gets FIT_CENTER and 720x1280 gets CENTER_CROP.
            Glide.with(iv.context).asBitmap().load(it.img_url).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val width = resource.width
                    val height = resource.height
                    if (width >= height) {
                        iv.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        iv.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    iv.setImageBitmap(resource)
                }
            })

            // Remote URLs (any containing "http") go through the app proxy's getProxyUrl before
            // VideoView sees them; local paths are used unchanged, and any exception only shows a
            // toast.
            try {
                if (it.video_url.contains("http")){
                    videoView.setVideoPath(MiChatApplication.getProxy(mContext).getProxyUrl(it.video_url))
                } else{
                    videoView.setVideoPath(it.video_url)
                }

            } catch (e: Exception) {
                ToastUtil.showShortToastCenter("视频加载失败")
            }
            // Only the bean flagged by show (or by the data observer) starts here; VideoView
            // defers start until the source is prepared, and the cover is hidden so the video
            // shows through.
            if (bean.isGirlPlay) {
                videoView.start()
                iv.visibility = View.INVISIBLE
            } else {
                iv.visibility = View.VISIBLE
            }
            helper.setText(R.id.tv_auto, it.content)
            //昵称
            helper.setText(R.id.tv_nickname, it.nickname)

            // Only the exact string "1" shows the online badge; null or any other value hides it.
            if (bean.is_online == "1") {
                helper.setVisible(R.id.iv_online, true)
            } else {
                helper.setVisible(R.id.iv_online, false)
            }

            //女神共获得多少甜蜜值
            helper.setText(R.id.tv_total_num, "已获得${it.total_video_praise}")
            //当前是第几个甜蜜值
            helper.setText(R.id.tv_love_count, it.total_video_praise_xhn)
            // Only gender "1" gets the male label; any other value, null included, gets the female
            // one.
            val sex = if ("1" == it.gender) "男" else "女"
            //性别,年龄,城市
            helper.setText(R.id.tv_sex_age, "${sex},${it.age},${it.city}")
            //头像
            val cHead = helper.getView<ImageView>(R.id.iv_sv_head)
            GlideUtils.loadImageView(cHead.context, it.smallheadpho, cHead)

            //发送桃花图标
            val tvPraise = helper.getView<TextView>(R.id.tv_praise)
            tvPraise.text = it.praise_xhn
            Glide.with(tvPraise.context).asBitmap().load(it.gift.image_xhn).into(object :
                CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The gift bitmap is also stored on the application under "sv_bitmap" before
                    // being shown.
                    MiChatApplication.getContext().setDate("sv_bitmap", resource)
                    val bitmap = BitmapDrawable(tvPraise.context.resources, resource)
                    // setCompoundDrawables draws with the drawable's own bounds, so without this
                    // 44dp square the icon would have empty bounds and not appear.
                    bitmap.setBounds(
                        0, 0, DimenUtil.dp2px(tvPraise.context, 44f),
                        DimenUtil.dp2px(tvPraise.context, 44f)
                    )
                    tvPraise.setCompoundDrawables(null, bitmap, null, null)
                }
            })

            val imgLove = helper.getView<ImageView>(R.id.iv_love)

            //发送爱心图标
            GlideUtils.loadImageView(imgLove.context, it.gift.image_xhn, imgLove)
            //热门排行
            if (type == "top") {
                // Rank panel and its text appear only in "top" mode; every other mode sets it GONE
                // so a recycled row loses it.
                helper.getView<ConstraintLayout>(R.id.cl_rank).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_rank).text = it.top
            } else {
                helper.getView<ConstraintLayout>(R.id.cl_rank).visibility = View.GONE
            }

            // Outside "girl" mode the tap records an analytics event, sets "isSv" to "1" on the
            // application, then opens the other user's profile.
            cHead.setOnClickListener {
                if (type == "girl") {
                    //我的页面
                    sendGiftLisener?.toBack()
                } else {
                    /***
                     * vc_click_head 头像点击
                     */
                    val params: HashMap<String, String> =
                        UmengMobClickAgent.newHashMap("obj_id", item.userid)
                    params["item_id"] = item.id
                    UmengMobClickAgent.getInstance().OnEvent("vc_click_head", params)
                    MiChatApplication.getContext().setDate("isSv", "1")
                    HomeIntentManager.navToOtherUserInfoActivity(activity, item.userid)

                }
            }

            // The lambda parameter is the tapped View and shadows the VideoView above; only its
            // context is used by the dialog and the call.
            helper.getView<View>(R.id.tv_video).setOnClickListener { videoView ->
                DialogUtil.showSvVideoDialog(
                    videoView.context,
                    object : SvVideoDialog.SvVideoClickLisenter {
                        override fun voiceClick() {
                            // Each call option is refused with a toast when the current user's
                            // SELF_SEX is "2"; otherwise an event is logged and callAudioOrVideo
                            // is made with the row's userid.
                            if (AppConstants.SELF_SEX == "2") {
                                ToastUtil.showShortToastCenter("女生不能给女生打语音")
                            } else {
                                val params: HashMap<String, String> =
                                    UmengMobClickAgent.newHashMap("obj_id", item.userid)
                                params["item_id"] = item.id
                                UmengMobClickAgent.getInstance()
                                    .OnEvent("vc_secret_voice", params)
                                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(
                                    activity,
                                    videoView.context,
                                    1001,
                                    item.userid,
                                    "userinfo",
                                    2
                                )
                            }
                        }

                        override fun videoClick() {
                            if (AppConstants.SELF_SEX == "2") {
                                ToastUtil.showShortToastCenter("女生不能给女生打视频")
                            } else {
                                val params: HashMap<String, String> =
                                    UmengMobClickAgent.newHashMap("obj_id", item.userid)
                                params["item_id"] = item.id
                                UmengMobClickAgent.getInstance()
                                    .OnEvent("vc_secret_video", params)
                                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(
                                    activity,
                                    videoView.context,
                                    1000,
                                    item.userid,
                                    "userinfo",
                                    2
                                )
                            }
                        }
                    })
            }

            // For SELF_SEX "2" the accost button is hidden, so its click listener from an earlier
            // bind cannot be reached.
            if (AppConstants.SELF_SEX == "2") {
                //女生不能搭讪，没有搭讪按钮
                helper.getView<TextView>(R.id.tv_accosted).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.tv_accosted).visibility = View.VISIBLE
                // Logs the accost event, then hands the video id and user id to
                // sendGiftLisener.accosted.
                helper.getView<TextView>(R.id.tv_accosted).setOnClickListener {
                    val params: HashMap<String, String> =
                        UmengMobClickAgent.newHashMap("obj_id", item.userid)
                    params["item_id"] = item.id
                    UmengMobClickAgent.getInstance().OnEvent("vc_accost", params)
                    if (sendGiftLisener == null) {
                        throw java.lang.NullPointerException()
                    } else {
                        sendGiftLisener!!.accosted(item.id, item.userid)
                    }
                }
            }


            // Chat is refused with a toast for SELF_SEX "2"; otherwise the event is logged and the
            // chat screen opens for this row's user.
            helper.getView<ImageView>(R.id.iv_chat).setOnClickListener {
                if (AppConstants.SELF_SEX == "2") {
                    //女生不能与女生聊天
                    ToastUtil.showShortToastCenter("女生不能和女生聊天")
                } else {
                    /**
                     * vc_chat 聊天
                     */
                    val params: HashMap<String, String> = UmengMobClickAgent.newHashMap("obj_id", item.userid)
                    params["item_id"] = item.id
                    UmengMobClickAgent.getInstance().OnEvent("vc_chat", params)
                    val infoReqparam: OtherUserInfoReqParam? = OtherUserInfoReqParam()
                    infoReqparam!!.userid = item.userid
                    // Asks for the unread-top state of this user with no callback before
                    // navigating.
                    GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null)
                    ChatIntentManager.navToMiChatActivity(activity, infoReqparam)
                }

            }

            // Copies the four share fields of the row into a ShareInfo and shows the bottom share
            // dialog on the activity's fragment manager.
            helper.getView<ImageView>(R.id.iv_shear).setOnClickListener {
                val infoReqparam = ShareInfo()
                infoReqparam.title = item.share.title
                infoReqparam.body = item!!.share.body
                infoReqparam.imgurl = item!!.share.imgurl
                infoReqparam.url = item!!.share.url

                var dialog = ShareBottomDialog(activity, infoReqparam)

              dialog.show(activity.supportFragmentManager)

            }

            // Gifting is refused with a toast for SELF_SEX "2"; otherwise the event is logged and
            // the user id goes to sendGiftLisener.sendGift.
            helper.getView<ImageView>(R.id.iv_gift).setOnClickListener {
                if (AppConstants.SELF_SEX == "2") {
                    ToastUtil.showShortToastCenter("女生不能给送礼物")
                } else {
                    /**
                     * vc_gift_giving 送礼
                     */
                    val params: HashMap<String, String> = UmengMobClickAgent.newHashMap("obj_id", item.userid)
                    params["item_id"] = item.id
                    UmengMobClickAgent.getInstance().OnEvent("vc_gift_giving", params)
                    sendGiftLisener?.sendGift(item.userid)}
            }

            // Passes the tapped count view and the row's total view so the listener can update
            // both after a praise is sent.
            helper.getView<TextView>(R.id.tv_praise).setOnClickListener {

                if (AppConstants.SELF_SEX == "2") {
                    ToastUtil.showShortToastCenter("女生不能送桃花")
                } else {
                    sendGiftLisener?.sendPraise(item.userid, item.gift, item.id, it as TextView, helper.getView(R.id.tv_total_num))
                }
            }


            //是否关注
            val fow = helper.getView<ImageView>(R.id.svga_follow)
            val svga = helper.getView<SVGAImageView>(R.id.svga_img)

            // Already-followed rows hide both the follow icon and the animation view; others show
            // them and attach the follow action.
            if (item.isFollow) {
                //关注动画不显示
                fow.visibility = View.GONE
                svga.visibility = View.GONE
            } else {
                //显示
                fow.visibility = View.VISIBLE
                svga.visibility = View.VISIBLE
                fow.setOnClickListener {
                    /**
                     * vc_follow 关注
                     */
                    val params: HashMap<String, String> = UmengMobClickAgent.newHashMap("obj_id", item.userid)
                    params["item_id"] = item.id
                    UmengMobClickAgent.getInstance().OnEvent("vc_follow", params)
                    follow(item, it as ImageView, svga)
                }
            }

            // The barrage gets this row's list, then playBarrage restarts it only if this row is
            // the shown position.
            barrageView.setList(bean.hello_list)
            playBarrage(helper)
        }
        // Set outside item?.let, so every bound VideoView resizes itself once the player reports
        // the video size.
        videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                mp?.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
                    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {

                        resetWH(videoView, mp)

                    }

                })
            }

        })
        videoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // its completion listener is not called.
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                return true

            }
        })
    }


    /** The position of the video on screen: it plays with its barrage, the others stop. */
    var shown = RecyclerView.NO_POSITION

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The video and its barrage follow the one the list rests on (after a scroll or a
        // layout), and stop when the list leaves the window.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Both callbacks go through rest, which acts only when the list is idle; onScrolled
            // also fires after a layout, so a jump made without dragging is caught too.
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) = rest(rc)

            override fun onScrolled(rc: RecyclerView, dx: Int, dy: Int) = rest(rc)
        })
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) = show(recyclerView, RecyclerView.NO_POSITION)
        })
        // New data (the other mode, the first page again) plays the video at the place on screen.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only the bean at the remembered position is flagged; convert then starts it when
                // the new rows are bound.
                data.getOrNull(shown)?.isGirlPlay = true
            }
        })
    }

    /**
     * A row scrolled off screen stops its barrage and releases its player; play later reopens it
     * with resume.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.getView<BarrageView>(R.id.barrage_view).endAnimator()
        holder.getView<VideoView>(R.id.vv).stopPlayback()
    }

    /**
     * findFirstCompletelyVisibleItemPosition returns NO_POSITION when no row is fully visible, and
     * show then flags no bean, so every attached video stops.
     */
    private fun rest(rc: RecyclerView) {
        val at = (rc.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (rc.scrollState == RecyclerView.SCROLL_STATE_IDLE && at != shown) {
            show(rc, at)
        }
    }

    /**
     * Flags every bean in data, not only attached rows, so a row bound later by convert starts or
     * stays on its cover accordingly.
     */
    private fun show(rc: RecyclerView, at: Int) {
        shown = at
        for (i in data.indices) {
            data[i].isGirlPlay = i == at
        }
        // Only attached children are walked; detached or recycled holders are handled in convert
        // and onViewDetachedFromWindow.
        for (i in 0 until rc.childCount) {
            val helper = rc.getChildViewHolder(rc.getChildAt(i)) as BaseViewHolder
            playBarrage(helper)
            play(helper)
        }
    }

    /** A bound video flagged isGirlPlay plays over its cover (reopened, as a stop released it); the others stop. */
    private fun play(helper: BaseViewHolder) {
        val videoView = helper.getView<VideoView>(R.id.vv)
        // A layoutPosition outside data yields null, which counts as not playing.
        if (data.getOrNull(helper.layoutPosition)?.isGirlPlay == true) {
            videoView.resume()
            videoView.start()
            helper.getView<ImageView>(R.id.iv).visibility = View.INVISIBLE
        } else {
            videoView.stopPlayback()
            helper.getView<ImageView>(R.id.iv).visibility = View.VISIBLE
        }
    }

    private fun playBarrage(helper: BaseViewHolder) {
        val barrage = helper.getView<BarrageView>(R.id.barrage_view)
        // Always stopped first so repeated calls never stack a second animation, then restarted
        // only for the shown position.
        barrage.endAnimator()
        if (helper.layoutPosition == shown) {
            barrage.startAnimator()
        }
    }

    //关注
    fun follow(item: SVList.DataBean, img: ImageView, svgaImg: SVGAImageView) {
        val service = FriendshipService()
        // Does nothing for an already-followed bean or an empty userid, so a repeat tap sends no
        // second request.
        if (!item.isFollow && !StringUtil.isEmpty(item.userid)) {
            service.followUser(item.userid, object : ReqCallback<String> {

                override fun onSuccess(s: String) {

                    // The bean is marked followed only after the request succeeds, so the next
                    // bind hides the follow views.
                    item.setFollow(true)
                    showAnimation(img, svgaImg)
                    ToastUtil.showShortToastCenter(img.context.resources.getString(R.string.followed))
                }

                override fun onFail(errCode: Int, errMsg: String) {
                    ToastUtil.showShortToastCenter(errMsg)
                }
            })
        }
    }

    /**
     * Hides the follow icon at once, then plays the follow.svga asset in the SVGA view once; a
     * parse error leaves the view unchanged.
     */
    private fun showAnimation(fow: ImageView, svga: SVGAImageView) {
        fow.visibility = View.GONE
        val parser = SVGAParser(fow.context)
        svga.loops = 1
        parser.parse(
            "follow.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    svga.setImageDrawable(drawable)
                    svga.startAnimation()

                }

                override fun onError() {

                }
            })

    }

    /**
     * Resizes the VideoView from the player's size against the screenWidth by screenHeight area;
     * e.g. on a 1080x1700 area (ratio 0.635) a 1920x1080 video gets height 1080/1.778 = 607.
     */
    fun resetWH(videoView: VideoView, mp: MediaPlayer) {
        val videoHeight: Float = mp.videoHeight.toFloat()
        val videoWidth: Float = mp.videoWidth.toFloat()
        val videoRatio = videoWidth / videoHeight
        val screenRatio = screenWidth / screenHeight
        val layoutParams = videoView.layoutParams
        val videoLp = layoutParams as ConstraintLayout.LayoutParams
        // Landscape or square videos keep full width and get a reduced height.
        if (videoRatio >= 1) {
            //宽大于高,缩小高
            val newH = screenWidth / videoRatio
            videoLp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            videoLp.height = newH.toInt()
        } else {
            // Portrait but wider than the area: full height and width scaled up, e.g. 900x1200
            // (ratio 0.75) gives width 0.75*1700 = 1275.
            if (videoRatio > screenRatio) {
                //视频的宽高比大于屏幕
                //需要放大宽
                val newW = videoRatio * screenHeight
                videoLp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                videoLp.width = newW.toInt()
            } else if (videoRatio == screenRatio) {
                videoLp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                videoLp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            } else {
                // Portrait and narrower than the area: full width and a taller height, e.g.
                // 720x1280 (ratio 0.5625) gives 1080/0.5625 = 1920.
                val newH = screenWidth / videoRatio
                videoLp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                videoLp.height = newH.toInt()
            }
        }

        videoView.layoutParams = videoLp
        // SCALE_TO_FIT stretches the frames to fill the surface resized above.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
    }

    /**
     * Callbacks the host implements for actions that the adapter does not complete itself.
     */
    interface SendGiftLisener {

        /**
         * Receives the row's gift bean and video id plus both count views so the host can update
         * them after sending.
         */
        fun sendPraise(
            userid: String,
            gift: SVList.DataBean.GiftBean,
            videoId: String,
            tvCount: TextView,
            tvTotalCount: TextView
        )

        fun sendGift(userid: String)

        fun toBack()

        fun accosted(videoId: String, other_id: String)
    }
}
