/*
 * Holds one RecyclerView row, caching its child views by resource ID and forwarding row clicks.
 * Clicks are wired only when the two-argument constructor gets a non-null listener, and each click
 * reports the holder's adapter position at the moment of the click.
 */
package com.rentalix.mianju.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private SparseArray viewMap = new SparseArray();

    private OnItemClickListener onItemClickListener = null;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRecycleViewHolder(View itemView, OnItemClickListener recycleViewItem) {
        super(itemView);
        if (recycleViewItem != null) {
            this.onItemClickListener = recycleViewItem;
            itemView.setOnClickListener(this);
        }
    }

    View getView(int id) {
        View v;
        // A found view is cached after its first lookup; an ID with no view stores null, which
        // reads as absent, so it is searched again on the next call.
        if (viewMap.get(id) != null) {
            v = (View) viewMap.get(id);
        } else {
            v = (View) itemView.findViewById(id);
            viewMap.put(id, v);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
