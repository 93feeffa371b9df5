/*
 * Lets ButterKnife bind DebugPersonActivity: bind wraps the target and view source in a new
 * DebugPersonActivity_ViewBinding.
 */
package com.rentalix.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugPersonActivity_ViewBinder implements ViewBinder<DebugPersonActivity> {
  @Override
  public Unbinder bind(Finder finder, DebugPersonActivity target, Object source) {
    return new DebugPersonActivity_ViewBinding<>(target, finder, source);
  }
}
