/*
 * Stand-in for com.kelin.banner.BannerEntry of kelin Banner (not served on Maven Central): one page
 * of a BannerView, which makes its own view.
 */
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerEntry<V> {
    View onCreateView(ViewGroup parent);

    CharSequence getSubTitle();

    V getValue();

    /** Whether newEntry shows the same thing, so the page need not be made again. */
    boolean same(BannerEntry<?> newEntry);
}
