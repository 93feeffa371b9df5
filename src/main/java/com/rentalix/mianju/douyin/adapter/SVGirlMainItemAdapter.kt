/*
 * Binds one entry of the nested list inside SVGirlMainAdapter rows, filling avatar, time, content
 * and nickname. It shows the gift icon only when isGift is true.
 */
package com.rentalix.mianju.douyin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SvGirlList

class SVGirlMainItemAdapter : BaseQuickAdapter<SvGirlList.DataBean.ListBean.HelloListBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<SvGirlList.DataBean.ListBean.HelloListBean>?) : super(layoutResId, data) {

    }

    constructor(data: MutableList<SvGirlList.DataBean.ListBean.HelloListBean>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * The holder and item are force-unwrapped, so null for either throws a NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, item: SvGirlList.DataBean.ListBean.HelloListBean?) {
        GlideUtils.loadImageView(helper!!.getView<CircleImageView>(R.id.svgi_headImg).context, item!!.headpho, helper.getView(R.id.svgi_headImg))
        helper.getView<TextView>(R.id.tv_date).text = item.time
        helper.getView<TextView>(R.id.tv_content).text = item.content
        helper.getView<TextView>(R.id.tv_nickname).text = item.nickname
        //判别礼物是否存在
        if (item.isGift) {
            helper.getView<ImageView>(R.id.iv_praise).visibility = View.VISIBLE
            GlideUtils.loadImageView(helper.getView<ImageView>(R.id.iv_praise).context, item.gift_img, helper.getView(R.id.iv_praise))
        }else{
            helper.getView<ImageView>(R.id.iv_praise).visibility = View.GONE
        }
    }

}
