/*
 * Connects FaceVerifyActivity's views when the binding is built and disconnects them on unbind.
 * The constructor fills the success and retry panels and gives the back, retry and exit buttons
 * one shared debounced listener that forwards to onViewClicked. unbind clears all of it and drops
 * the target.
 */
package com.rentalix.mianju.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

/**
 * Binds FaceVerifyActivity's two panels and routes its three buttons to onViewClicked.
 */
public class FaceVerifyActivity_ViewBinding<T extends FaceVerifyActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * The retry_iv button, not the retry_view panel held by the target's own retryView field.
   */
  private View retryView;

  private View exitView;

  public FaceVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.successView = finder.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", LinearLayout.class);
    target.retryView = finder.findRequiredViewAsType(source, R.id.retry_view, "field 'retryView'", LinearLayout.class);
    // One listener serves all three buttons; the clicked view is passed on, so onViewClicked
    // receives the button that fired.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    backView = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView.setOnClickListener(click);
    retryView = finder.findRequiredView(source, R.id.retry_iv, "method 'onViewClicked'");
    retryView.setOnClickListener(click);
    exitView = finder.findRequiredView(source, R.id.exit_iv, "method 'onViewClicked'");
    exitView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.successView = null;
    target.retryView = null;

    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
