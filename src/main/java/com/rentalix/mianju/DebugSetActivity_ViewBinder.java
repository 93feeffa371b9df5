/*
 * Gives ButterKnife a DebugSetActivity_ViewBinding that binds this package's settings activity
 * views and its click handler.
 */
package com.rentalix.mianju;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugSetActivity_ViewBinder implements ViewBinder<DebugSetActivity> {
  @Override
  public Unbinder bind(Finder finder, DebugSetActivity target, Object source) {
    return new DebugSetActivity_ViewBinding<>(target, finder, source);
  }
}
