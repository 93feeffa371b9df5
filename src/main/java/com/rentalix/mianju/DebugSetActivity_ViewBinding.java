/*
 * Binds the settings screen's views to the fields of a DebugSetActivity and routes clicks from
 * four views to its single onViewClicked method. The constructor looks up each view by id in the
 * source, casts it and stores it in the target, and keeps the clickable views in the private view
 * fields. unbind reverses this: it nulls the target's fields, detaches the click listeners and
 * clears target. Because of that last step, unbind can run only once per binding.
 */
package com.rentalix.mianju;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;

public class DebugSetActivity_ViewBinding<T extends DebugSetActivity> implements Unbinder {
  /**
   * The activity whose fields were filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * The views that received click listeners are held here so unbind can detach them; the
   * exit_login view has no target field and is reachable only through the last of these.
   */
  private View view2131755519;

  private View view2131755527;

  private View view2131755528;

  private View view2131755529;

  public DebugSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is not found in the source, and castView
    // fails if the view is not a RelativeLayout, so a layout change breaks binding here at once.
    view = finder.findRequiredView(source, R.id.friends_return, "field 'friendsReturn' and method 'onViewClicked'");
    target.friendsReturn = finder.castView(view, R.id.friends_return, "field 'friendsReturn'", RelativeLayout.class);
    view2131755519 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once; all four views share onViewClicked, which
    // has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendsTitle = finder.findRequiredViewAsType(source, R.id.friends_title, "field 'friendsTitle'", TextView.class);
    target.setTop = finder.findRequiredViewAsType(source, R.id.set_top, "field 'setTop'", LinearLayout.class);
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.setNotify = finder.findRequiredViewAsType(source, R.id.set_notify, "field 'setNotify'", LinearLayout.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.setZhendong = finder.findRequiredViewAsType(source, R.id.set_zhendong, "field 'setZhendong'", LinearLayout.class);
    target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
    target.setMian = finder.findRequiredViewAsType(source, R.id.set_mian, "field 'setMian'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.yinsixieyi, "field 'yinsixieyi' and method 'onViewClicked'");
    target.yinsixieyi = finder.castView(view, R.id.yinsixieyi, "field 'yinsixieyi'", LinearLayout.class);
    view2131755527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_app, "field 'exitApp' and method 'onViewClicked'");
    target.exitApp = finder.castView(view, R.id.exit_app, "field 'exitApp'", TextView.class);
    view2131755528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the target has no field for this view.
    view = finder.findRequiredView(source, R.id.exit_login, "method 'onViewClicked'");
    view2131755529 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.friendsReturn = null;
    target.friendsTitle = null;
    target.setTop = null;
    target.sbNewmsgvoice = null;
    target.setNotify = null;
    target.sbNewmsgshake = null;
    target.setZhendong = null;
    target.disturbenable = null;
    target.setMian = null;
    target.yinsixieyi = null;
    target.exitApp = null;

    // Clearing the listeners drops the anonymous classes that captured target, so these views no
    // longer reach the activity through them.
    view2131755519.setOnClickListener(null);
    view2131755519 = null;
    view2131755527.setOnClickListener(null);
    view2131755527 = null;
    view2131755528.setOnClickListener(null);
    view2131755528 = null;
    view2131755529.setOnClickListener(null);
    view2131755529 = null;

    this.target = null;
  }
}
