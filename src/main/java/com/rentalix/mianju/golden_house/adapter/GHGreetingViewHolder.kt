/*
 * Caches the girl name, type name, image and date views of a greeting row. Binding code can then
 * fill them without repeating the lookups.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentalix.mianju.R

/**
 * 描述: 招呼
 */

class GHGreetingViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

    lateinit var tvGirlName: TextView

    lateinit var tvTypeName: TextView

    lateinit var ivImg: ImageView

    lateinit var tvDate: TextView

    /**
     * Runs during construction, so all four fields are set before the holder is used.
     */
    init {
        tvGirlName = itemView!!.findViewById(R.id.tv_girl_name)
        tvTypeName = itemView!!.findViewById(R.id.tv_type_name)
        ivImg = itemView!!.findViewById(R.id.iv_img)
        tvDate = itemView!!.findViewById(R.id.tv_date)
    }

}
