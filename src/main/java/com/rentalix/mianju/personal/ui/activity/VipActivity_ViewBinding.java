/*
 * Butter Knife binding for VipActivity: the constructor looks up the recycler and web views by id
 * and stores them in the target's fields, and unbind sets both to null and drops the target.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.rentalix.mianju.R;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  protected T target;

  public VipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.vip_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.wvAd = null;

    this.target = null;
  }
}
