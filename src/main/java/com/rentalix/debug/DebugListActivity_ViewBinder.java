/*
 * Lets ButterKnife bind DebugListActivity: bind wraps the target and view source in a new
 * DebugListActivity_ViewBinding.
 */
package com.rentalix.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugListActivity_ViewBinder implements ViewBinder<DebugListActivity> {
  @Override
  public Unbinder bind(Finder finder, DebugListActivity target, Object source) {
    return new DebugListActivity_ViewBinding<>(target, finder, source);
  }
}
