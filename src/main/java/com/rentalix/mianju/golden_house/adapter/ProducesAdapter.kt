/*
 * Shows each price option with its name, its discounted price and its struck-through original
 * price in gold coins. Every constructor takes a BuyLisenter, and buy-button taps are forwarded to
 * it. The listener receives the row's adapter position and the option id, so the caller decides
 * what a purchase does.
 */
package com.rentalix.mianju.golden_house.adapter

import android.graphics.Paint
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentalix.mianju.R
import com.rentalix.mianju.golden_house.entry.HouseProduct.DataBean.PriceListBean

class ProducesAdapter : BaseQuickAdapter<PriceListBean, BaseViewHolder> {
    lateinit var buyLisenter: BuyLisenter

    constructor(layoutResId: Int, data: List<PriceListBean>?, buyLisenter: ProducesAdapter.BuyLisenter) : super(layoutResId, data) {
        this.buyLisenter = buyLisenter
    }

    constructor(data: List<PriceListBean>?, buyLisenter: ProducesAdapter.BuyLisenter) : super(data) {
        this.buyLisenter = buyLisenter
    }

    constructor(layoutResId: Int, buyLisenter: ProducesAdapter.BuyLisenter) : super(layoutResId) {
        this.buyLisenter = buyLisenter
    }

    override fun convert(helper: BaseViewHolder, item: PriceListBean) {
        helper.getView<TextView>(R.id.tv_type).text = item.name
        helper.getView<TextView>(R.id.tv_price).text = "优惠价：" + item.price + "金币"
        val oldPrice = helper.getView<TextView>(R.id.tv_old_price)
        oldPrice.text = "原价：" + item.old_price + "金币"
        // Assigning the flags replaces any paint flags the TextView already had, leaving
        // strike-through as the only one.
        oldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val btBuy = helper.getView<Button>(R.id.bt_buy)
        btBuy.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding; it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            buyLisenter.buy(helper.adapterPosition, item.id)
        }

    }

    interface BuyLisenter {
        fun buy(prosition: Int, proId: String)
    }
}
