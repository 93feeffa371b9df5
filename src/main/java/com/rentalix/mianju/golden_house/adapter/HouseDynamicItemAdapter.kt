/*
 * Fills one picture of a post's photo grid. For each media entry, convert finds the iv_img view in
 * the row layout given to the constructor and loads the entry's url into it through GlideUtils,
 * using that view's context.
 */
package com.rentalix.mianju.golden_house.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.golden_house.entry.HouseItem

/**
 * 描述: 私照九宫格的一张
 */
class HouseDynamicItemAdapter(layoutResId: Int) : BaseQuickAdapter<HouseItem.DataBean.MediaBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: HouseItem.DataBean.MediaBean) {
        val iv = helper.getView<ImageView>(R.id.iv_img)
        GlideUtils.loadImageView(iv.context, item.url, iv)
    }
}
