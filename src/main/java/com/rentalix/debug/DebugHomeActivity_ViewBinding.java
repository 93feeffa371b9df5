/*
 * Looks up the activity's views by id, stores them in the annotated fields, and installs click
 * listeners; unbind undoes both. For each of the five tap areas, the constructor keeps the view in
 * a private field and attaches a debouncing listener that forwards to onViewClick. unbind clears
 * the target's fields, detaches every listener and drops the target, so a second call throws.
 */
package com.rentalix.debug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;

public class DebugHomeActivity_ViewBinding<T extends DebugHomeActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These fields hold the views that carry click listeners, so unbind can still detach those
   * listeners after it has nulled the target's fields.
   */
  private View view2131755501;

  private View view2131755504;

  private View view2131755506;

  private View view2131755505;

  private View view2131755507;

  public DebugHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in its message, if the id is absent, so a layout
    // missing any of these ids fails binding.
    view = finder.findRequiredView(source, R.id.ll_msg_list, "field 'llMsgList' and method 'onViewClick'");
    target.llMsgList = finder.castView(view, R.id.ll_msg_list, "field 'llMsgList'", LinearLayout.class);
    view2131755501 = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick, and so a single
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Name and avatar have no click handler, so they are only looked up and cast, and are not kept
    // for unbind.
    target.tvName = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.cHead = finder.findRequiredViewAsType(source, R.id.c_head, "field 'cHead'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClick'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    view2131755504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_love, "field 'llLove' and method 'onViewClick'");
    target.llLove = finder.castView(view, R.id.ll_love, "field 'llLove'", LinearLayout.class);
    view2131755506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fol, "field 'llFol' and method 'onViewClick'");
    target.llFol = finder.castView(view, R.id.ll_fol, "field 'llFol'", LinearLayout.class);
    view2131755505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClick'");
    target.llSet = finder.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    view2131755507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMsgList = null;
    target.tvName = null;
    target.cHead = null;
    target.llMsg = null;
    target.llLove = null;
    target.llFol = null;
    target.llSet = null;

    // Listeners are removed through the saved views, because the target's own fields were already
    // nulled above.
    view2131755501.setOnClickListener(null);
    view2131755501 = null;
    view2131755504.setOnClickListener(null);
    view2131755504 = null;
    view2131755506.setOnClickListener(null);
    view2131755506 = null;
    view2131755505.setOnClickListener(null);
    view2131755505 = null;
    view2131755507.setOnClickListener(null);
    view2131755507 = null;

    this.target = null;
  }
}
