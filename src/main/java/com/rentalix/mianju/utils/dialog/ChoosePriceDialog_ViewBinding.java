/*
 * Wires ChoosePriceDialog's fields to views in its layout and routes clicks on the close icon,
 * count field and send button to onViewClicked. The constructor looks up each view as required.
 * unbind reverses the work: it clears the eight fields, removes the three click listeners and
 * drops the target.
 */
package com.rentalix.mianju.utils.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.widget.DropEditText;

public class ChoosePriceDialog_ViewBinding<T extends ChoosePriceDialog> implements Unbinder {
  protected T target;

  private View ivCloseView;

  private View dropEditView;

  private View rbCommitsendView;

  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here rather than later.
   * The three clickable views are also kept in fields so that unbind can remove their listeners.
   */
  public ChoosePriceDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.llBggift = finder.findRequiredViewAsType(source, R.id.ll_bggift, "field 'llBggift'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener passes the clicked view to onViewClicked, which picks the action by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.drop_edit, "field 'dropEdit' and method 'onViewClicked'");
    target.dropEdit = finder.castView(view, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    dropEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commitsend, "field 'rbCommitsend' and method 'onViewClicked'");
    target.rbCommitsend = finder.castView(view, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
    rbCommitsendView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBggift = null;
    target.iv_close = null;
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGifthint = null;
    target.tvGiftprice = null;
    target.dropEdit = null;
    target.rbCommitsend = null;

    // Removing the listeners stops the views from calling back into a dialog whose fields are
    // already null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    dropEditView.setOnClickListener(null);
    dropEditView = null;
    rbCommitsendView.setOnClickListener(null);
    rbCommitsendView = null;

    this.target = null;
  }
}
