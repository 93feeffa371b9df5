/*
 * Factory that ButterKnife uses to create a ChoosePriceDialog_ViewBinding for a dialog and the
 * source it binds from.
 */
package com.rentalix.mianju.utils.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChoosePriceDialog_ViewBinder implements ViewBinder<ChoosePriceDialog> {
  @Override
  public Unbinder bind(Finder finder, ChoosePriceDialog target, Object source) {
    return new ChoosePriceDialog_ViewBinding<>(target, finder, source);
  }
}
