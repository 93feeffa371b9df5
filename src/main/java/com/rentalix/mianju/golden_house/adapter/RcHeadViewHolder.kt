/*
 * A bare RecyclerView view holder that wraps the given item view and adds no behavior of its own.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class RcHeadViewHolder constructor(itemView: View?) : RecyclerView.ViewHolder(itemView)
