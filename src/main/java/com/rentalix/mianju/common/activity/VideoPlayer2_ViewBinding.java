/*
 * Connects VideoPlayer2's views to its fields and its back, more and start buttons to
 * onViewClicked, and undoes this on unbind. Each of the three buttons is looked up once and stored
 * both in a target field and in this binding, then given one shared debounced listener. The cache
 * text, video view, progress bar and cover image are only assigned. unbind nulls the seven target
 * fields, detaches the listeners and drops the target.
 */
package com.rentalix.mianju.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

/**
 * Binds VideoPlayer2's views and routes the back, more and start taps to onViewClicked.
 */
public class VideoPlayer2_ViewBinding<T extends VideoPlayer2> implements Unbinder {
  protected T target;

  private View backView;

  private View moreView;

  private View startView;

  public VideoPlayer2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView and then castView: the button needs a typed target field plus an untyped
    // reference kept here, so that unbind can remove its listener.
    backView = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
    target.ibTopback = finder.castView(backView, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    backView.setOnClickListener(click);
    moreView = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
    target.ibTopmore = finder.castView(moreView, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    moreView.setOnClickListener(click);
    target.tvcache = finder.findRequiredViewAsType(source, R.id.tvcache, "field 'tvcache'", TextView.class);
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    target.Progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'Progress'", ProgressBar.class);
    startView = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = finder.castView(startView, R.id.iv_start, "field 'ivStart'", ImageView.class);
    startView.setOnClickListener(click);
    target.coverImage = finder.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibTopback = null;
    target.ibTopmore = null;
    target.tvcache = null;
    target.mVideoView = null;
    target.Progress = null;
    target.ivStart = null;
    target.coverImage = null;

    // Listeners are removed through the references kept here, because the target fields are
    // already null by this point.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    startView.setOnClickListener(null);
    startView = null;

    this.target = null;
  }
}
