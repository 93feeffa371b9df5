/*
 * Looks up six views of MainFragment02's layout by id, the recycler, edit image, refresh layout,
 * title and two debug_greed views, and stores them in its fields, then clears those fields on
 * unbind.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class MainFragment02_ViewBinding<T extends MainFragment02> implements Unbinder {
  protected T target;

  /**
   * Every id must exist in source, since findRequiredViewAsType fails with the given field
   * description when a view is absent, and the found view must also be of the requested class.
   */
  public MainFragment02_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fragment02_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEidtImage = finder.findRequiredViewAsType(source, R.id.fragment02_edit, "field 'mEidtImage'", ImageView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment02_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitleText = finder.findRequiredViewAsType(source, R.id.fragment02_title, "field 'mTitleText'", TextView.class);
    target.mGreedImage = finder.findRequiredViewAsType(source, R.id.debug_greed_close, "field 'mGreedImage'", ImageView.class);
    target.mGreedText = finder.findRequiredViewAsType(source, R.id.debug_greed_text, "field 'mGreedText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; after target is cleared at the end, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEidtImage = null;
    target.mRefreshLayout = null;
    target.mTitleText = null;
    target.mGreedImage = null;
    target.mGreedText = null;

    this.target = null;
  }
}
