/*
 * Fills the four ConfirmDialog view fields from source and routes clicks on close_iv and submit_tv
 * to onViewClicked. The two clickable views are kept so unbind can detach their listeners; unbind
 * also nulls the fields and the target, after which a second call throws.
 */
package com.rentalix.mianju.harem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class ConfirmDialog_ViewBinding<T extends ConfirmDialog> implements Unbinder {
  protected T target;

  /**
   * view2131756503 holds the close_iv view so unbind can clear its listener; view2131756507 does
   * the same for submit_tv.
   */
  private View view2131756503;

  private View view2131756507;

  public ConfirmDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.medalIv = finder.findRequiredViewAsType(source, R.id.medal_iv, "field 'medalIv'", ImageView.class);
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.giftNameTv = finder.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'giftNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131756503 = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after one already handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131756507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.medalIv = null;
    target.view1 = null;
    target.giftNameTv = null;

    view2131756503.setOnClickListener(null);
    view2131756503 = null;
    view2131756507.setOnClickListener(null);
    view2131756507 = null;

    this.target = null;
  }
}
