/*
 * Binds each rental listing row: both names with an @ prefix, the title, the description, a
 * remaining-time label, a background image and two round avatars. convert runs on every row bind.
 * The background loads asynchronously, so the image view is tagged with the item's URL before the
 * load starts. The callback compares that tag and drops bitmaps for rows that were rebound in the
 * meantime. Every loaded bitmap is also stored on the application context under sv_bitmap, whether
 * or not it is shown.
 */
package com.rentalix.mianju.golden_house.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.R
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.golden_house.entry.HouseList.DataBean.ListBean
import com.rentalix.mianju.utils.DimenUtil

class HousesAdapter : BaseQuickAdapter<ListBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<ListBean>?) : super(layoutResId, data)
    constructor(data: List<ListBean>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: ListBean) {
        helper.getView<TextView>(R.id.tv_my_name).text = "@" + item.girl_name
        helper.getView<TextView>(R.id.tv_other_name).text = "@" + item.boy_name
        helper.getView<TextView>(R.id.tv_name).text = item.title
        helper.getView<TextView>(R.id.tv_content).text = item.desc
        // past_time is a string: "0" shows expired and "-1" shows permanent. Any other value goes
        // into the days-left text, so "3" gives 还有3天到期.
        when (item.past_time) {
            "0" -> helper.getView<TextView>(R.id.tv_time).text = "已过期"
            "-1" -> helper.getView<TextView>(R.id.tv_time).text = "永久"
            else -> helper.getView<TextView>(R.id.tv_time).text = "租聘日期：还有${item.past_time}天到期"
        }
        val view = helper.getView<ImageView>(R.id.bg_iv)
        // The tag is keyed by the view's own id and holds the URL of the item now bound to this
        // row; the load callback checks against it.
        view.setTag(R.id.bg_iv, item.list_bg)
        Glide.with(view.context)
                .asBitmap()
                .load(item.list_bg)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // This runs before the tag check, so a stale load still replaces the
                        // stored sv_bitmap.
                        MiChatApplication.getContext().setDate("sv_bitmap", resource)
                        // Only the item currently bound to this row may set its image.
                        if (view.getTag(R.id.bg_iv) != item.list_bg) return
                        val context = view.context
                        var bitmap_d = BitmapDrawable(context.resources, resource)
                        // The drawable bounds are a 44dp square, converted to pixels for the
                        // screen density.
                        bitmap_d.setBounds(0, 0, DimenUtil.dp2px(context, 44F), DimenUtil.dp2px(context, 44F))
                        view.setImageDrawable(bitmap_d)
                    }
                })

        val imgBoy = helper.getView<CircleImageView>(R.id.civ_other)
        val imgGirl = helper.getView<CircleImageView>(R.id.civ_my)
        // The avatars load through GlideUtils with no tag check, unlike the background.
        GlideUtils.loadImageView(imgBoy.context,item.boy_head,imgBoy)
        GlideUtils.loadImageView(imgGirl.context,item.girl_head,imgGirl)
    }
}
