/*
 * Hands a ConfirmDialog, finder and source to ConfirmDialog_ViewBinding, which looks up its views
 * and is returned as the Unbinder.
 */
package com.rentalix.mianju.harem;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmDialog_ViewBinder implements ViewBinder<ConfirmDialog> {
  @Override public Unbinder bind(Finder finder, ConfirmDialog target, Object source) {
    return new ConfirmDialog_ViewBinding<>(target, finder, source);
  }
}
