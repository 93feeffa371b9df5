/*
 * Creates a SpeedVideoActivity_ViewBinding for the target, which binds its views at once; the
 * returned Unbinder releases them.
 */
package com.rentalix.mianju.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedVideoActivity_ViewBinder implements ViewBinder<SpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SpeedVideoActivity target, Object source) {
    return new SpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
