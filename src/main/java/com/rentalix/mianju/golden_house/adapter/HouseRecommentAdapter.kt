/*
 * Binds recommended-user rows in a BaseQuickAdapter list. Each row shows a nickname, a head photo
 * and one recommend control, either an image or a text view, chosen from AppConstants.SELF_SEX.
 * Every constructor stores a RecommentLinsenter, and a tap on the visible control reports the
 * holder's adapter position and the row's bean to it.
 */
package com.rentalix.mianju.golden_house.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.smssdk.gui.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.golden_house.entry.HouseList

class HouseRecommentAdapter : BaseQuickAdapter<HouseList.DataBean.RecommendBean, BaseViewHolder> {

   /**
    * Each of the three constructors assigns this, so it is set before convert can run.
    */
   lateinit var  recommentLinsenter: RecommentLinsenter


    constructor(layoutResId: Int, data: MutableList<HouseList.DataBean.RecommendBean>?,recommentLinsenter: RecommentLinsenter) : super(
        layoutResId,
        data
    ){
        this.recommentLinsenter= recommentLinsenter
    }

    constructor(data: MutableList<HouseList.DataBean.RecommendBean>?,recommentLinsenter: RecommentLinsenter) : super(data){
        this.recommentLinsenter= recommentLinsenter
    }

    constructor(layoutResId: Int,recommentLinsenter: RecommentLinsenter) : super(layoutResId){
        this.recommentLinsenter= recommentLinsenter
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, passing the bean at that row.
     */
    override fun convert(helper: BaseViewHolder, item: HouseList.DataBean.RecommendBean) {


        // tv_name and iv_head come from cn.smssdk.gui.R, while the recommend views use
        // com.rentalix.mianju.R; both layouts must define the ids that are looked up.
        helper.getView<TextView>(R.id.tv_name).text = item.nickname
        var imgView = helper.getView<ImageView>(R.id.iv_head)
        GlideUtils.loadImageView(imgView.context,item.headpho,imgView)
        // The recommend control shown (image or text) depends on the user's own sex
        if(AppConstants.SELF_SEX=="1"){
            // Both visibilities are set on every bind so that a recycled row never shows both
            // controls at once.
            helper.getView<TextView>(com.rentalix.mianju.R.id.tv_recomment).visibility=View.GONE
            helper.getView<ImageView>(com.rentalix.mianju.R.id.iv_recomment).visibility=View.VISIBLE

            helper.getView<ImageView>(com.rentalix.mianju.R.id.iv_recomment).setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // reflects the row's current place. It can be RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                recommentLinsenter.recomment(helper.adapterPosition,item)
             }
        }else{
            helper.getView<TextView>(com.rentalix.mianju.R.id.tv_recomment).visibility=View.VISIBLE
            helper.getView<ImageView>(com.rentalix.mianju.R.id.iv_recomment).visibility=View.GONE

            helper.getView<TextView>(com.rentalix.mianju.R.id.tv_recomment).setOnClickListener {
                recommentLinsenter.recomment(helper.adapterPosition,item)
             }
        }

       }

    /**
     * The bean is passed whole, so the receiver can read any of its fields rather than only an id.
     */
    interface RecommentLinsenter{fun recomment(position: Int, girlId: HouseList.DataBean.RecommendBean)}}
