/*
 * Holds the money label and button image of a greeting row.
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

class GHGreetingGirlViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
    /**
     * The lookup runs once, in the constructor, and the !! throws if itemView is null.
     */
    var money : TextView = itemView!!.findViewById(R.id.tv_money)
    var imageView : ImageView = itemView!!.findViewById(R.id.iv_bt)
}
