/*
 * Shows one page of a shared gift list in a grid, mapping each grid position to index
 * page*PAGE_SIZE+position of the whole list, so one adapter per page can share a single list. Each
 * cell inflates item_gift once and is then reused: the picture is loaded with Glide, and the name
 * and price are set.
 */
package com.rentalix.mianju.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * One page of a gift panel: the PAGE_SIZE gifts of page `page` of the whole list. An item's id is
 * its index in the whole list.
 */
public class GiftsGridViewAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<GiftsListsInfo.GiftBean> gifts;
    private final int page;

    public GiftsGridViewAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int page) {
        this.context = context;
        this.gifts = gifts;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Counts the gifts left from this page's start, capped at PAGE_SIZE and floored at 0. With
        // 19 gifts, page 0 gives 8, page 2 gives min(8, 3) = 3, and page 3 gives max(0, -5) = 0.
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - page * PAGE_SIZE));
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        // For example, page 2 and position 1 read gifts[17].
        return gifts.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled one is offered; in a reused cell the
            // picture and both texts are all overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        }
        GiftsListsInfo.GiftBean gift = getItem(position);
        // price is a String, so setText shows it as text rather than looking it up as a resource
        // id.
        Glide.with(context).load(gift.url).into((ImageView) convertView.findViewById(R.id.iv_gift));
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.name);
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.price);
        return convertView;
    }
}
