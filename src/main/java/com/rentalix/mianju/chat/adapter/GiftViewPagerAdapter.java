/*
 * Pages a fixed list of prebuilt views in a ViewPager: each page adds its view to the container
 * when it is created and removes it when it is destroyed, and the view itself serves as the page's
 * key object.
 */
package com.rentalix.mianju.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a gift panel, one view (a grid of gifts) each.
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public GiftViewPagerAdapter(List<View> views, Context context) {
        // The context is not kept, and the list is held by reference, not copied.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
