/*
 * Lets ButterKnife bind a FaceAuthActivity by creating its FaceAuthActivity_ViewBinding from the
 * given finder and source.
 */
package com.rentalix.mianju.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaceAuthActivity_ViewBinder implements ViewBinder<FaceAuthActivity> {
  @Override public Unbinder bind(Finder finder, FaceAuthActivity target, Object source) {
    return new FaceAuthActivity_ViewBinding<>(target, finder, source);
  }
}
