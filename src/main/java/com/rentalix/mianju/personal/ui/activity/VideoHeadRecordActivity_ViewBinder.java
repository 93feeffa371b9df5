/*
 * Butter Knife factory for VideoHeadRecordActivity: bind creates its _ViewBinding from the finder
 * and source, and that object is the Unbinder returned.
 */
package com.rentalix.mianju.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoHeadRecordActivity_ViewBinder implements ViewBinder<VideoHeadRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadRecordActivity target, Object source) {
    return new VideoHeadRecordActivity_ViewBinding<>(target, finder, source);
  }
}
