/*
 * Caches the content, girl name, image and date views of a newest-love-letter row. Unlike
 * GHLoveBookViewHolder, it has no type-name view.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentalix.mianju.R

/**
 * 描述: 最新情书
 */

class GHLoveNewViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

    lateinit var tvContent: TextView

    lateinit var tvGirlName: TextView

    lateinit var ivImg: ImageView

    lateinit var tvDate: TextView

    /**
     * All four lookups run at construction and need a non-null itemView.
     */
    init {
        tvContent = itemView!!.findViewById(R.id.tv_content)
        tvGirlName = itemView!!.findViewById(R.id.tv_girl_name)
        ivImg = itemView!!.findViewById(R.id.iv_img)
        tvDate = itemView!!.findViewById(R.id.tv_date)
    }

}
