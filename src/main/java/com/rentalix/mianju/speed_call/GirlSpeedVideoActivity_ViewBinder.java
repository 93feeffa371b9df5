/*
 * Creates a GirlSpeedVideoActivity_ViewBinding for the target, which binds its views at once; the
 * returned Unbinder releases them.
 */
package com.rentalix.mianju.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlSpeedVideoActivity_ViewBinder implements ViewBinder<GirlSpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlSpeedVideoActivity target, Object source) {
    return new GirlSpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
