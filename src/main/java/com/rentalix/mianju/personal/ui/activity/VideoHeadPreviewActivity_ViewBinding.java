/*
 * Binds the views of VideoHeadPreviewActivity. The constructor looks up each required view by id,
 * casts it and stores it in the matching activity field. For the close, play, delete and commit
 * views it also installs a debouncing click listener that calls onViewClicked. Those four views
 * are also kept here so that unbind can remove their listeners. unbind nulls every field and can
 * run only once.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.rentalix.mianju.R;

public class VideoHeadPreviewActivity_ViewBinding<T extends VideoHeadPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755443 holds the iv_close view so its listener can be removed in unbind.
   */
  private View view2131755443;

  private View view2131755625;

  private View view2131755627;

  private View view2131755460;

  /**
   * The source is searched through the finder, so the same code works for whatever root the finder
   * resolves views from.
   */
  public VideoHeadPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is not
    // found in the layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755443 = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the view to
    // onViewClicked, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here.
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TCVideoView.class);
    target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rlVideview = finder.findRequiredViewAsType(source, R.id.rl_videview, "field 'rlVideview'", RelativeLayout.class);
    target.progressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    view2131755627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rlTopController = null;
    target.videoView = null;
    target.seekbar = null;
    target.ivPlay = null;
    target.ivCover = null;
    target.rlVideview = null;
    target.progressTime = null;
    target.btnDelete = null;
    target.btnCommit = null;
    target.rlBottomController = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    view2131755443.setOnClickListener(null);
    view2131755443 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;
    view2131755627.setOnClickListener(null);
    view2131755627 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;

    this.target = null;
  }
}
