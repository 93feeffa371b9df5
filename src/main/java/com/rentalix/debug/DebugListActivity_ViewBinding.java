/*
 * Fills DebugListActivity's seven view fields by id from the source, failing when an id is
 * missing. Taps on fl_back go through a DebouncingOnClickListener to the activity's onClick.
 * unbind nulls those fields and removes the listener; target serves as the bound flag, so a second
 * unbind throws.
 */
package com.rentalix.debug;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class DebugListActivity_ViewBinding<T extends DebugListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the fl_back view so unbind can remove the listener set on it.
   */
  private View view2131755364;

  public DebugListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view2131755364 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession before passing one on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.fl = finder.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.tvFol = finder.findRequiredViewAsType(source, R.id.tv_fol, "field 'tvFol'", TextView.class);
    target.tvLove = finder.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.tvName = null;
    target.recyclerView = null;
    target.fl = null;
    target.tvFol = null;
    target.tvLove = null;
    target.tvMsg = null;

    // Removing the listener also drops the anonymous listener's captured reference to the
    // activity.
    view2131755364.setOnClickListener(null);
    view2131755364 = null;

    this.target = null;
  }
}
