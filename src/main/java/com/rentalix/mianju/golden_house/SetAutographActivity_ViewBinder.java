/*
 * Hands a SetAutographActivity, finder and source to SetAutographActivity_ViewBinding, which
 * performs the view lookups and is returned as the Unbinder.
 */
package com.rentalix.mianju.golden_house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetAutographActivity_ViewBinder implements ViewBinder<SetAutographActivity> {
  @Override public Unbinder bind(Finder finder, SetAutographActivity target, Object source) {
    return new SetAutographActivity_ViewBinding<>(target, finder, source);
  }
}
