/*
 * Binds a VideoPlayer3 to its views. The constructor looks up each view in the source through the
 * Finder and stores it in the matching target field. The start-preview, back and more views also
 * get a debouncing click listener that forwards to target.onViewClicked, and each is kept in a
 * private field so unbind can remove its listener. unbind nulls every bound field, detaches the
 * listeners and clears target; a second call throws IllegalStateException.
 */
package com.rentalix.mianju.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayer3_ViewBinding<T extends VideoPlayer3> implements Unbinder {
  /**
   * Holds the bound activity until unbind, and its null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their click listeners.
   */
  private View view2131756006;

  private View view2131755891;

  private View view2131755897;

  public VideoPlayer3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a required view is absent or of the
    // wrong type.
    target.mTXCloudVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mImageViewBg'", ImageView.class);
    // This lookup passes a numeric id rather than an R.id constant; the view found is both cast
    // into mStartPreview and given the click listener.
    view = finder.findRequiredView(source, 2131756006, "field 'mStartPreview' and method 'onViewClicked'");
    target.mStartPreview = finder.castView(view, 2131756006, "field 'mStartPreview'", ImageView.class);
    view2131756006 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek, "field 'mSeekBar'", SeekBar.class);
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
    target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    view2131755891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
    target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    view2131755897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTXCloudVideoView = null;
    target.mImageViewBg = null;
    target.mStartPreview = null;
    target.mSeekBar = null;
    target.mProgressTime = null;
    target.rlPlayRoot = null;
    target.ibTopback = null;
    target.ibTopmore = null;

    // Removing each listener drops the view's link back to the target captured by the listener.
    view2131756006.setOnClickListener(null);
    view2131756006 = null;
    view2131755891.setOnClickListener(null);
    view2131755891 = null;
    view2131755897.setOnClickListener(null);
    view2131755897 = null;

    this.target = null;
  }
}
