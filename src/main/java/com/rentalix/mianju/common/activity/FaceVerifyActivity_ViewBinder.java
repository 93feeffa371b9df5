/*
 * Lets Butter Knife bind FaceVerifyActivity by building a FaceVerifyActivity_ViewBinding from the
 * target, finder and source, returned as its Unbinder.
 */
package com.rentalix.mianju.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaceVerifyActivity_ViewBinder implements ViewBinder<FaceVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, FaceVerifyActivity target, Object source) {
    return new FaceVerifyActivity_ViewBinding(target, finder, source);
  }
}
