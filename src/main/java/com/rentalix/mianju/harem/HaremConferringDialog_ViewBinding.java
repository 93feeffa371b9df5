/*
 * Connects a dialog to its views. The constructor finds the recycler view by id and stores it in
 * the target's field. It also puts a debounced click handler on the top layout that calls the
 * target's onViewClicked.
 */
package com.rentalix.mianju.harem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class HaremConferringDialog_ViewBinding<T extends HaremConferringDialog> implements Unbinder {
  protected T target;

  private View viewRlTop;

  public HaremConferringDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_top, "method 'onViewClicked'");
    viewRlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Removes the listener before dropping the view, so the view no longer holds a reference back
    // to the target.
    viewRlTop.setOnClickListener(null);
    viewRlTop = null;

    this.target = null;
  }
}
