/*
 * Creates a SpeedAudioActivity_ViewBinding for the target, which binds its views at once; the
 * returned Unbinder releases them.
 */
package com.rentalix.mianju.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedAudioActivity_ViewBinder implements ViewBinder<SpeedAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, SpeedAudioActivity target, Object source) {
    return new SpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
