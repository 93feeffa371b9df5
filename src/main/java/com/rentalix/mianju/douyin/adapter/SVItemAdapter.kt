/*
 * Binds the user's own items into a grid or list row. Each row gets two praise counters, a gift
 * icon, the main photo and a status label. The photo is loaded through GlideLoadUtil with the
 * activity this adapter holds. The label is chosen from the status string.
 */
package com.rentalix.mianju.douyin.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SVMyList
import com.rentalix.mianju.utils.rom.GlideLoadUtil

import java.lang.ref.WeakReference

class SVItemAdapter : BaseQuickAdapter<SVMyList.DataBean, BaseViewHolder> {
    /**
     * Passed to GlideLoadUtil when loading the main photo; every constructor sets it.
     */
    lateinit var activity: Activity

    constructor(layoutResId: Int, data: MutableList<SVMyList.DataBean>?, activity: Activity) : super(layoutResId, data) {
        this.activity = activity
    }

    constructor(data: MutableList<SVMyList.DataBean>?, activity: Activity) : super(data) {
        this.activity = activity
    }

    constructor(layoutResId: Int, activity: Activity) : super(layoutResId) {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder, item: SVMyList.DataBean) {

        val imageView: ImageView = helper.getView(R.id.iv_photo)
        // The local imageView still holds a strong reference, so get() on the next lines returns
        // that same view.
        val imageViewWeakReference = WeakReference(imageView)
        helper.setText(R.id.tv_count, item.praise)
        helper.setText(R.id.tv_love_count, item.praise_xhn)
        GlideUtils.loadImageView(helper.getView<ImageView>(R.id.iv_love).context,item.gift_img,helper.getView(R.id.iv_love))
        GlideLoadUtil.getInstance().glideLoadNoDefaultActivity(activity, item.img_url, imageViewWeakReference.get())
        val status = helper.getView<TextView>(R.id.item_photo_status)
        // The mapping is "0" to a yellow reviewing label and "2" to a red not-passed label. "1"
        // and any other value hide the label with INVISIBLE, which keeps its layout space. Every
        // branch sets both text and visibility so a recycled holder does not keep the previous
        // item's label.
        if ("0" == item.status) {//STATUS_REVIEWING
            status!!.visibility = View.VISIBLE
            status!!.text = "审核中"
            status!!.setTextColor(Color.parseColor("#ffd71d"))
        } else if ("1" == item.status) {//STATUS_PASS
            status!!.visibility = View.INVISIBLE
            status!!.text = ""
        } else if ("2" == item.status) {//STATUS_UNPASS
            status!!.visibility = View.VISIBLE
            status!!.text = "未通过"
            status!!.setTextColor(Color.parseColor("#ff476a"))
        } else {
            status!!.text = ""
            status!!.visibility = View.INVISIBLE
        }
    }
}
