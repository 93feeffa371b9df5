/*
 * Binds one feed row per list entry, filling nickname, content, time, avatar and main image, and
 * reports taps on the main image to clickLisenter with the row position and user id. When
 * video_status is "1" the row shows the gift image, two counters and a nested vertical list of
 * hello_list entries, built by initList with SVGirlMainItemAdapter. Tapping a nested entry opens a
 * chat for that entry's user from activity. For any other status these views are hidden and a
 * status label is shown instead.
 */
package com.rentalix.mianju.douyin.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration
import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.R
import com.rentalix.mianju.chat.ChatIntentManager
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SvGirlList
import com.rentalix.mianju.home.params.OtherUserInfoReqParam
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.GetUnReadListTopUtils

class SVGirlMainAdapter : BaseQuickAdapter<SvGirlList.DataBean.ListBean, BaseViewHolder> {
    lateinit var giftImage: String
    /**
     * Receives taps on each row's main image; every constructor sets it.
     */
    lateinit var clickLisenter: ImgClickLisenter
    /**
     * Used as the starting context when a nested entry opens the chat screen.
     */
    lateinit var activity: Activity

    constructor(layoutResId: Int, data: MutableList<SvGirlList.DataBean.ListBean>?, clickLisenter: ImgClickLisenter, activity: Activity) : super(layoutResId, data) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    constructor(data: MutableList<SvGirlList.DataBean.ListBean>?, clickLisenter: ImgClickLisenter, activity: Activity) : super(data) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    constructor(layoutResId: Int, clickLisenter: ImgClickLisenter, activity: Activity) : super(layoutResId) {
        this.clickLisenter = clickLisenter
        this.activity = activity
    }

    /**
     * Both arguments are force-unwrapped, so a null holder or item throws a NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, item: SvGirlList.DataBean.ListBean?) {
        helper!!.getView<TextView>(R.id.tv_nickname).text = item!!.nickname
        helper.getView<TextView>(R.id.tv_content).text = item.content
        //头像
        GlideUtils.loadImageView(helper.getView<CircleImageView>(R.id.svgi_headImg).context, item.headpho, helper.getView(R.id.svgi_headImg))
        val svgImage = helper.getView<ImageView>(R.id.iv_sv)
        GlideUtils.loadImageView(svgImage!!.context, item.img_url, svgImage)
        // The adapter position is read when the tap happens, not at bind time, so it follows later
        // inserts or removals. It is RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        svgImage.setOnClickListener {
            clickLisenter.click(helper.adapterPosition, item.user_id)
        }

        helper.getView<TextView>(R.id.tv_date).text = item.time
        val statue = helper.getView<TextView>(R.id.tv_statue)
        val recyclerView= helper.getView<RecyclerView>(R.id.rv_girl)
        val statueImg= helper.getView<ImageView>(R.id.iv_prise)
        val iv_saluta= helper.getView<ImageView>(R.id.iv_saluta)
        val salutaCount= helper.getView<TextView>(R.id.tv_prise_count)
        val likesCount= helper.getView<TextView>(R.id.tv_accosted_count)
        // Both branches set the visibility of all six views because holders are recycled. A row
        // that skipped one would keep the state left by the previous item.
        if("1" == item.video_status ){
            statue.visibility =View.GONE
            recyclerView.visibility= View.VISIBLE
            statueImg.visibility=View.VISIBLE
            Glide.with(statueImg.context).load(item.gift_img).into(statueImg)
            iv_saluta.visibility=View.VISIBLE
            salutaCount.visibility=View.VISIBLE
            likesCount.visibility=View.VISIBLE
            // Each counter is a fixed label with the raw field value appended.
            likesCount.text="搭讪："+item.hello_text
            salutaCount.text="喜欢你："+item.hello_gift
            initList(recyclerView,item.hello_list)
        }else{
            statue.visibility =View.VISIBLE
            recyclerView.visibility= View.GONE
            statueImg.visibility=View.GONE
            iv_saluta.visibility=View.GONE
            salutaCount.visibility=View.GONE
            likesCount.visibility=View.GONE
            // Only "0" gives the reviewing text. Any other value besides "1", including null,
            // falls through to the failure text.
            if("0" == item!!.video_status  ) {
                statue.text = "审核中"
            }else{
                statue.text = "审核失败"
            }
        }

    }

    /**
     * Runs on every bind. It installs a fresh layout manager and a fresh SVGirlMainItemAdapter
     * each time.
     */
    private fun initList(recyclerView: RecyclerView?, list: MutableList<SvGirlList.DataBean.ListBean.HelloListBean>) {
        recyclerView!!.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        var itemAdapter = SVGirlMainItemAdapter(R.layout.sv_gril_item_item)
        // Only the decoration at index 0 is checked. On the first bind the count is 0, so a
        // divider is added. On a recycled row the count is 1, so the existing one is reused and
        // dividers do not stack.
        var mItemDecoration: RecyclerView.ItemDecoration? = if (recyclerView.itemDecorationCount > 0) recyclerView.getItemDecorationAt(0) else null
        if (mItemDecoration == null) {
            mItemDecoration = DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(recyclerView.context, 1F), DimenUtil.dp2px(recyclerView.context, 1F), DimenUtil.dp2px(recyclerView.context, 1F))
            mItemDecoration!!.setDrawLastItem(false)
            recyclerView.addItemDecoration(mItemDecoration!!)
        }
        recyclerView.adapter = itemAdapter
        itemAdapter.replaceData(list)
        itemAdapter.loadMoreComplete()
        // The position indexes the same list passed to replaceData, so the item and the tapped row
        // match. The user id goes to GetUnReadListTopUtils before the chat screen is opened.
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            val param = OtherUserInfoReqParam()
            param.userid = list.get(position).user_id
            GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null)
            ChatIntentManager.navToMiChatActivity(activity, param)
        }
    }

    /**
     * Implemented by the caller of this adapter to react to main-image taps.
     */
    interface ImgClickLisenter {
        fun click(position: Int, user_id: String)
    }
}
