/*
 * Creates a GirlSpeedAudioActivity_ViewBinding for the target, which binds its views at once; the
 * returned Unbinder releases them.
 */
package com.rentalix.mianju.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlSpeedAudioActivity_ViewBinder implements ViewBinder<GirlSpeedAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlSpeedAudioActivity target, Object source) {
    return new GirlSpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
