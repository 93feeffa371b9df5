/*
 * Binds each stored account's profile into a grid cell: its nickname, its avatar loaded through
 * GlideUtils, a sex icon, a balance line and its user id. The three constructors pass their
 * arguments straight to BaseQuickAdapter.
 */
package com.rentalix.mianju.login.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.login.entity.IdBean

class ChooseIdAdapter : BaseQuickAdapter<IdBean.DataBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<IdBean.DataBean>?) : super(layoutResId, data)
    constructor(data: MutableList<IdBean.DataBean>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: IdBean.DataBean) {
        helper.getView<TextView>(R.id.tv_nickname).text=item.nickname
        // The image loads with the avatar view's own context.
        helper.getView<CircleImageView>(R.id.iv_head_pho).let {
           GlideUtils.loadImageView(it.context,item.headpho,it)
        }
        // Sex "1" selects the boy icon and shows the gold value. Any other value, null included,
        // selects the girl icon and shows the jifen value.
        if (item.sex== "1"){
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.boy)
            helper.getView<TextView>(R.id.tv_yuanbao).text="金币："+item.gold
        }else{
            helper.getView<ImageView>(R.id.iv_sex).setImageResource(R.mipmap.girl)
            helper.getView<TextView>(R.id.tv_yuanbao).text="元宝："+item.jifen
        }
        // The user id is shown after a fixed label prefix.
        helper.getView<TextView>(R.id.tv_num).text="蜜蜜号："+item.user_id
    }
}
