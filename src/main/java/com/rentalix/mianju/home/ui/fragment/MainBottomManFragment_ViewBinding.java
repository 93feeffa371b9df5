/*
 * Looks up the six views from MainBottomManFragment's layout by id and stores them in its fields,
 * then clears those fields again on unbind.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class MainBottomManFragment_ViewBinding<T extends MainBottomManFragment> implements Unbinder {
  protected T target;

  public MainBottomManFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.emptyWrap = finder.findRequiredView(source, R.id.emptyWrap, "field 'emptyWrap'");
    target.openLocation = finder.findRequiredView(source, R.id.openLocation, "field 'openLocation'");
    target.emptyIv = finder.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
    target.emptyText = finder.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.main_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyWrap = null;
    target.openLocation = null;
    target.emptyIv = null;
    target.emptyText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Clearing target after the fields makes any repeat unbind fail instead of silently running
    // again.
    this.target = null;
  }
}
