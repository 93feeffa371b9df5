/*
 * Stand-in for com.kelin.banner.view.BannerView of kelin Banner (not served on Maven Central): a
 * pager of BannerEntry pages that turns to the next page every few seconds while it is shown and
 * has more than one page.
 */
package com.kelin.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kelin.banner.BannerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-turning runs through one self-reposting runnable, turn. restartTurning removes and reposts
 * it on attach and on each new list, and detaching removes it. After the last page it wraps to
 * page 0.
 */
public class BannerView extends ViewPager {
    private static final long TURN_MILLIS = 5000;
    private final List<BannerEntry<?>> entries = new ArrayList<>();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (entries.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % entries.size(), true);
                postDelayed(this, TURN_MILLIS);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = entries.get(position).onCreateView(container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /** Shows these pages; a list the same as the shown one, entry by entry, changes nothing. */
    public void setEntries(List<? extends BannerEntry<?>> newEntries) {
        if (sameAsShown(newEntries)) {
            return;
        }
        entries.clear();
        entries.addAll(newEntries);
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
        restartTurning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void restartTurning() {
        removeCallbacks(turn);
        if (entries.size() > 1) {
            postDelayed(turn, TURN_MILLIS);
        }
    }

    private boolean sameAsShown(List<? extends BannerEntry<?>> newEntries) {
        if (newEntries.size() != entries.size() || entries.isEmpty()) {
            return false;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).same(newEntries.get(i))) {
                return false;
            }
        }
        return true;
    }
}
