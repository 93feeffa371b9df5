/*
 * Caches the girl name, type name and date views of a photo row, plus the nested RecyclerView rc.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rentalix.mianju.R

/**
 * 描述: 写真
 */

class GHPhotoHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

    lateinit var tvGirlName: TextView

    lateinit var tvTypeName: TextView

    lateinit var tvDate: TextView

    /**
     * The holder sets no adapter or layout manager on this list, so the binding code must set
     * both.
     */
    lateinit var rc: RecyclerView

    init {
        tvGirlName = itemView!!.findViewById(R.id.tv_girl_name)
        tvTypeName = itemView!!.findViewById(R.id.tv_type_name)
        tvDate = itemView!!.findViewById(R.id.tv_date)
        rc = itemView!!.findViewById(R.id.rc)
    }

}
