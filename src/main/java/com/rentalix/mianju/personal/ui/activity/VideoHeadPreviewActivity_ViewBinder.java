/*
 * Hands ButterKnife a VideoHeadPreviewActivity_ViewBinding for each activity to bind; the returned
 * Unbinder releases the bindings.
 */
package com.rentalix.mianju.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoHeadPreviewActivity_ViewBinder implements ViewBinder<VideoHeadPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadPreviewActivity target, Object source) {
    return new VideoHeadPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
