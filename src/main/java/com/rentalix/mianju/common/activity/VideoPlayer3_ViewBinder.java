/*
 * Creates a VideoPlayer3_ViewBinding for the given target and source and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.rentalix.mianju.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayer3_ViewBinder implements ViewBinder<VideoPlayer3> {
  @Override public Unbinder bind(Finder finder, VideoPlayer3 target, Object source) {
    return new VideoPlayer3_ViewBinding<>(target, finder, source);
  }
}
