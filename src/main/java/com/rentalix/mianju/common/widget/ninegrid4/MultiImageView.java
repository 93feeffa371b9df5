/*
 * setList rebuilds the grid from scratch out of nested horizontal rows. Each picture becomes a
 * fixed-size square frame that holds a Glide-loaded image, an optional dark mask and a click
 * handler carrying its index. setisLock and setisSelf have to be called before setList, because
 * they are read only while the frames are built. trendid is only stored for callers.
 */
package com.rentalix.mianju.common.widget.ninegrid4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.personal.model.TrendsModel;

import java.util.List;

/**
 * A trend's pictures in a grid of up to three per row (one picture alone is shown larger). A
 * video shows its cover. Locked pictures of another user are dimmed. A tap reports the index.
 */
public class MultiImageView extends LinearLayout {
    private List<TrendsModel.PicturesBean> list;
    private boolean isLock;
    private boolean isSelf;
    private String trendid;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setisLock(boolean lock) {
        isLock = lock;
    }

    public void setisSelf(boolean self) {
        isSelf = self;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public String getTrendid() {
        return trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setList(List<TrendsModel.PicturesBean> pictures) {
        list = pictures;
        // Old rows are removed first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes come from the screen width, not the view's own width. A single picture gets two
        // thirds of the screen; otherwise each cell is a third minus 8 px to leave room for 4 px
        // margins on each side. Example: on a 1080 px screen, one picture is 720 px and several
        // are 352 px each.
        int cell = pictures.size() == 1 ? width * 2 / 3 : width / 3 - 8;
        LinearLayout row = null;
        for (int i = 0; i < pictures.size(); i++) {
            // A new row starts at index 0, 3, 6 and so on, so 5 pictures give rows of 3 and 2; row
            // is set at index 0, so it is never null when it is used.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // A final copy is needed because the click listener captures the index.
            final int position = i;
            TrendsModel.PicturesBean picture = pictures.get(i);
            FrameLayout frame = new FrameLayout(getContext());
            LayoutParams lp = new LayoutParams(cell, cell);
            lp.setMargins(4, 4, 4, 4);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
            // An isvideo of "1" loads the cover (converurl) instead of url; any other value,
            // including null, is treated as a picture.
            boolean video = "1".equals(picture.isvideo);
            Glide.with(getContext()).load(video ? picture.converurl : picture.url)
                    .placeholder(R.drawable.default_img).into(image);
            // The mask only dims the image: it has no listener, so taps still reach the frame.
            if (isLock && !isSelf) {
                View mask = new View(getContext());
                mask.setBackgroundColor(Color.parseColor("#99000000"));
                frame.addView(mask, new FrameLayout.LayoutParams(cell, cell));
            }
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index into the list given to setList, which getList returns.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(frame, lp);
        }
    }

    public List<TrendsModel.PicturesBean> getList() {
        return list;
    }
}
