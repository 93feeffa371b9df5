/*
 * An empty pager adapter: it reports zero pages, and isViewFromObject never matches a view to any
 * page.
 */
package com.rentalix.mianju.douyin.adapter

import android.support.v4.view.PagerAdapter
import android.view.View

class SVPagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View?, `object`: Any?): Boolean = false

    override fun getCount(): Int =0
}
