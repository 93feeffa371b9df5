/*
 * Creates a VideoPlayer2_ViewBinding for the given target and source and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.rentalix.mianju.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayer2_ViewBinder implements ViewBinder<VideoPlayer2> {
  @Override public Unbinder bind(Finder finder, VideoPlayer2 target, Object source) {
    return new VideoPlayer2_ViewBinding<>(target, finder, source);
  }
}
