/*
 * Holds the four text views of a video row: the two names, the time and the date. They are looked
 * up once when the holder is built, so binding code can set them without searching the row again.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rentalix.mianju.R

/**
 * 描述: 视频
 */
class GHVideoViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
    var tvBoyName: TextView = itemView!!.findViewById(R.id.tv_boy_name)
    var tvGirlName: TextView = itemView!!.findViewById(R.id.tv_girl_name)
    var tvTime: TextView = itemView!!.findViewById(R.id.tv_time)
    var tvDate: TextView = itemView!!.findViewById(R.id.tv_date)
}
