/*
 * Backs a pager with a list of fragments that can be replaced: setFragment swaps the list and
 * calls notifyDataSetChanged so the pager reads getCount and getItem again. Until a list is set,
 * getCount reports zero pages.
 */
package com.rentalix.mianju.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.rentalix.mianju.common.base.MichatBaseFragment

class MainBottomViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list!!.get(position);
    }

    override fun getCount(): Int {
        return list?.size?:0
    }

    var list: List<MichatBaseFragment>? = null
    public fun setFragment(list: List<MichatBaseFragment>) {
        this.list = list
        notifyDataSetChanged();
    }
}
