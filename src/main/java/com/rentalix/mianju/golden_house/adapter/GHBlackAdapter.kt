/*
 * Binds each blacklist entry to a row showing the name, a time label, an avatar loaded through
 * GlideUtils, and a remove button. The adapter does not delete anything itself. A tap on remove
 * goes to the RemoveClickLisenter given to every constructor, with the entry's to_user_id and id,
 * so the caller must remove the entry and refresh the list.
 */
package com.rentalix.mianju.golden_house.adapter

import android.widget.TextView
import cn.smssdk.gui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.golden_house.entry.BlackList

class GHBlackAdapter : BaseQuickAdapter<BlackList.DataBean, BaseViewHolder> {


    /**
     * Each of the three constructors assigns this, so it is set before convert can run.
     */
    lateinit var removeClickLisenter: RemoveClickLisenter

    constructor(layoutResId: Int, data: MutableList<BlackList.DataBean>?, removeClickLisenter: RemoveClickLisenter) : super(layoutResId, data) {
        this.removeClickLisenter = removeClickLisenter
    }


    constructor(data: MutableList<BlackList.DataBean>?, removeClickLisenter: RemoveClickLisenter) : super(data) {
        this.removeClickLisenter = removeClickLisenter
    }

    constructor(layoutResId: Int, removeClickLisenter: RemoveClickLisenter) : super(layoutResId) {
        this.removeClickLisenter = removeClickLisenter
    }


    /**
     * The first argument is the blocked user's id and the second is the entry's own id.
     */
    interface RemoveClickLisenter {
        fun remoce(toUserId: String, id: String)
    }

    override fun convert(helper: BaseViewHolder, item: BlackList.DataBean) {
        helper.getView<TextView>(R.id.tv_name).text = item.girl_name
        // The stored time is followed by a fixed suffix saying the user was put in the little
        // black room.
        helper.getView<TextView>(com.rentalix.mianju.R.id.tv_time).text = "${item.black_time} 被关小黑屋"
        helper.getView<CircleImageView>(R.id.image_head).apply {
            GlideUtils.loadImageView(context, item.girl_head, this)
        }
        helper.getView<TextView>(com.rentalix.mianju.R.id.tv_remove).apply {
            // Each bind replaces the listener, so a recycled row reports the entry it now shows.
            setOnClickListener {
                removeClickLisenter.remoce(item.to_user_id, item.id)
            }
        }
    }
}
