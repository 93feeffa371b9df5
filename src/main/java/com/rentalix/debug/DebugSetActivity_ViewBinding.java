/*
 * Looks up the seven rows of DebugSetActivity, stores each in the activity's field of the same
 * name, and sends a tap on any of them to the activity's single onClick. The constructor does all
 * binding at once. unbind undoes it in reverse: it clears the fields, detaches the shared listener
 * and drops both references, so the binding can be used only once.
 */
package com.rentalix.debug;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

/**
 * Binds DebugSetActivity's rows and routes each tap to onClick.
 */
public class DebugSetActivity_ViewBinding<T extends DebugSetActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * The same seven views, kept only so unbind can detach the listener from each one.
   */
  private View[] clickViews;

  public DebugSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType fail with this
    // description, naming the field and the click method.
    target.back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'back' and method 'onClick'", FrameLayout.class);
    target.msg = finder.findRequiredViewAsType(source, R.id.rl_msg, "field 'msg' and method 'onClick'", RelativeLayout.class);
    target.exit = finder.findRequiredViewAsType(source, R.id.rl_exit, "field 'exit' and method 'onClick'", RelativeLayout.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.rl_delete, "field 'delete' and method 'onClick'", RelativeLayout.class);
    target.xy = finder.findRequiredViewAsType(source, R.id.rl_xy, "field 'xy' and method 'onClick'", RelativeLayout.class);
    target.zc = finder.findRequiredViewAsType(source, R.id.rl_zc, "field 'zc' and method 'onClick'", RelativeLayout.class);
    target.exit2 = finder.findRequiredViewAsType(source, R.id.rl_exit2, "field 'exit2' and method 'onClick'", RelativeLayout.class);
    clickViews = new View[]{target.back, target.msg, target.exit, target.delete, target.xy, target.zc, target.exit2};
    // One DebouncingOnClickListener serves all seven rows, so a tap that comes right after another
    // is dropped across the whole screen.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.msg = null;
    target.exit = null;
    target.delete = null;
    target.xy = null;
    target.zc = null;
    target.exit2 = null;

    // Views are detached before the array is dropped, so none of them keeps the listener that
    // points back at the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
