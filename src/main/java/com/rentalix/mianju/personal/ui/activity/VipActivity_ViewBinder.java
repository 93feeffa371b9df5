/*
 * Provides the ButterKnife binder for VipActivity: bind passes finder, target and source to a new
 * VipActivity_ViewBinding and returns it as the Unbinder.
 */
package com.rentalix.mianju.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {


  @Override
  public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipActivity_ViewBinding<>(target, finder, source);
  }
}
