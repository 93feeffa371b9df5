/*
 * Fills DebugPersonActivity's eight view fields by id from the source, failing when an id is
 * missing. Taps on tv_back, tv_nickname, tv_autograph and tv_set go through
 * DebouncingOnClickListener to the activity's single onClick, which switches on the view id. Each
 * clickable view is also kept here so unbind can detach its listener. unbind nulls the activity's
 * fields and these; target acts as the bound flag, so a second call throws.
 */
package com.rentalix.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

import com.mm.framework.widget.CircleImageView;

public class DebugPersonActivity_ViewBinding<T extends DebugPersonActivity> implements Unbinder {
  protected T target;

  /**
   * The tv_back view, kept for unbind.
   */
  private View view2131755364;

  /**
   * The tv_nickname view, kept for unbind.
   */
  private View view2131755513;

  /**
   * The tv_autograph view, kept for unbind.
   */
  private View view2131755516;

  /**
   * The tv_set view, kept for unbind.
   */
  private View view2131755517;

  public DebugPersonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up as a plain View so the same object can be cast into the field, stored for unbind
    // and given a listener.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'", FrameLayout.class);
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cHead = finder.findRequiredViewAsType(source, R.id.c_head, "field 'cHead'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view2131755513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph' and method 'onClick'");
    target.tvAutograph = finder.castView(view, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    view2131755516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = finder.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    view2131755517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two EditTexts get no click handler, so no view is kept for them.
    target.etAuto = finder.findRequiredViewAsType(source, R.id.et_autograph, "field 'etAuto'", EditText.class);
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvName = null;
    target.cHead = null;
    target.tvNickname = null;
    target.tvAutograph = null;
    target.tvSet = null;
    target.etAuto = null;
    target.etNickname = null;

    // Clearing each listener also drops the anonymous listener's captured reference to the
    // activity.
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755513.setOnClickListener(null);
    view2131755513 = null;
    view2131755516.setOnClickListener(null);
    view2131755516 = null;
    view2131755517.setOnClickListener(null);
    view2131755517 = null;

    this.target = null;
  }
}
