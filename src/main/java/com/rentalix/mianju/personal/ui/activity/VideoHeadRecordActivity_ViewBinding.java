/*
 * Connects the views of a VideoHeadRecordActivity layout to the activity's fields, sends their
 * clicks to the activity's onViewClicked, and later undoes that wiring. The constructor looks up
 * each required view from the source through the Finder and casts it to the field's type. For the
 * seven clickable views, it also keeps the view in a private field so the listener can be removed
 * later. unbind clears the target's view fields, detaches those seven listeners and drops the
 * target; calling it again throws.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.rentalix.mianju.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoHeadRecordActivity_ViewBinding<T extends VideoHeadRecordActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled in. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These fields hold the clickable views only so unbind can clear their listeners. Each is set in
   * the constructor and nulled in unbind.
   */
  private View view2131755443;

  private View view2131755628;

  private View view2131755631;

  private View view2131755632;

  private View view2131755460;

  private View view2131755627;

  private View view2131755633;

  public VideoHeadRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is used in the Finder's error text if the view is missing or has the
    // wrong type, so a layout without one of these views fails right here.
    view = finder.findRequiredView(source, 2131755443, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, 2131755443, "field 'ivClose'", ImageView.class);
    view2131755443 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // Every clickable view shares the single onViewClicked handler, which has to tell them apart
    // by the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_torch, "field 'ivTorch' and method 'onViewClicked'");
    target.ivTorch = finder.castView(view, R.id.iv_torch, "field 'ivTorch'", ImageView.class);
    view2131755628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one call, because unbind never needs to reach
    // them again.
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, 2131755623, "field 'videoView'", TXCloudVideoView.class);
    target.recordProgressView = finder.findRequiredViewAsType(source, R.id.record_progress_view, "field 'recordProgressView'", RecordProgressView.class);
    target.progressTime = finder.findRequiredViewAsType(source, 2131755626, "field 'progressTime'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    view2131755631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    view2131755627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onViewClicked'");
    target.ivStartRecord = finder.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    view2131755632 = view;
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
    view = finder.findRequiredView(source, R.id.iv_beautiful, "field 'ivBeautiful' and method 'onViewClicked'");
    target.ivBeautiful = finder.castView(view, R.id.iv_beautiful, "field 'ivBeautiful'", ImageView.class);
    view2131755633 = view;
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
    // The field is copied to a local so the null check and the clearing below work on the same
    // reference.
    T target = this.target;
    // A second unbind fails here instead of dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivTorch = null;
    target.rlTopController = null;
    target.videoView = null;
    target.recordProgressView = null;
    target.progressTime = null;
    target.tvHint = null;
    target.ivSwitchCamera = null;
    target.btnDelete = null;
    target.ivStartRecord = null;
    target.btnCommit = null;
    target.ivBeautiful = null;
    target.rlBottomController = null;

    // The listeners are removed as well as the fields cleared. Each anonymous listener captures
    // target, so a view that outlives the activity would otherwise keep the activity reachable.
    view2131755443.setOnClickListener(null);
    view2131755443 = null;
    view2131755628.setOnClickListener(null);
    view2131755628 = null;
    view2131755631.setOnClickListener(null);
    view2131755631 = null;
    view2131755627.setOnClickListener(null);
    view2131755627 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755633.setOnClickListener(null);
    view2131755633 = null;

    // Clearing target last marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
