/*
 * Feeds a grid with one square ImageView per chosen picture or video of a new post, followed by
 * one add cell while fewer than maxImages items are chosen. notifyDataSetChanged(List) replaces
 * the list reference before refreshing. getCount, getItem and getView all compare positions with
 * the list's size to tell real items from the add cell.
 */
package com.rentalix.mianju.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.personal.entity.AddTrendsGridBean;

import java.util.List;

/** The chosen pictures or video of a new post, then an "add" cell while fewer than the maximum are chosen. */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private List<AddTrendsGridBean> datas;
    private final Context context;
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<AddTrendsGridBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public void notifyDataSetChanged(List<AddTrendsGridBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = datas == null ? 0 : datas.size();
        // With 3 items and the default maximum of 9 there are 4 cells, the last being the add
        // cell; with 9 items there are 9 cells and no add cell; a null list still shows one add
        // cell.
        return count < maxImages ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data, so its position gives null.
        return datas != null && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Cells are a third of the grid's width; before the grid is laid out its width is 0, and
        // 240 px is used instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (datas != null && position < datas.size()) {
            AddTrendsGridBean bean = datas.get(position);
            // Videos, and pictures with no url, show coverUrl; other pictures load their url.
            Glide.with(context).load(bean.isVideo || bean.url == null || bean.url.isEmpty() ? bean.coverUrl : bean.url).into(image);
        } else {
            image.setImageResource(R.drawable.self_add_photo);
        }
        return image;
    }
}
