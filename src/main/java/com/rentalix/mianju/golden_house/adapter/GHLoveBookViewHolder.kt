/*
 * Caches the content, girl name, type name, image and date views of a love-letter row. All five
 * are looked up once, when the holder is built.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentalix.mianju.R

/**
 * 描述: 情书
 */

class GHLoveBookViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

    lateinit var tvContent: TextView

    lateinit var tvGirlName: TextView

    lateinit var tvTypeName: TextView

    lateinit var ivImg: ImageView

    lateinit var tvDate: TextView

    /**
     * Every lookup uses !!, so a null itemView throws here instead of leaving a lateinit field
     * unset.
     */
    init {
        tvContent = itemView!!.findViewById(R.id.tv_content)
        tvGirlName = itemView!!.findViewById(R.id.tv_girl_name)
        tvTypeName = itemView!!.findViewById(R.id.tv_type_name)
        ivImg = itemView!!.findViewById(R.id.iv_img)
        tvDate = itemView!!.findViewById(R.id.tv_date)
    }

}
