/*
 * A banner entry that carries an image URL and a subtitle. The banner compares entries through
 * same, reads them through getValue and getSubTitle, and builds each page with onCreateView, which
 * inflates banner_item and starts the image load.
 */
package com.rentalix.mianju.golden_house.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.kelin.banner.BannerEntry
import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils

/**
 * @param imgUrl banner 图片
 * @param title 副标题
 */
class GHouseEntry constructor(var imgUrl: String, var title: String) : BannerEntry<String> {
    override fun same(newEntry: BannerEntry<*>?): Boolean {
        // A null entry returns false; any non-null entry must be a GHouseEntry, or the cast throws
        // ClassCastException. Entries with equal URLs count as the same even when their titles
        // differ.
        if (newEntry != null && (newEntry as GHouseEntry).imgUrl == imgUrl){
            return true
        }
        return false
    }

    override fun getValue(): String? {
        return imgUrl
    }

    override fun getSubTitle(): CharSequence? {
        return title
    }

    override fun onCreateView(parent: ViewGroup?): View {
        val context = parent?.context
        val inflate = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false)
        val ivBanner = inflate.findViewById<View>(R.id.iv_banner) as ImageView
        GlideUtils.loadImageView(context,imgUrl,ivBanner)
        return inflate
    }
}
