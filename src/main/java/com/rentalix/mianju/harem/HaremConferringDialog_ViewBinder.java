/*
 * Binds a HaremConferringDialog by returning a new HaremConferringDialog_ViewBinding built from
 * the target, finder and source.
 */
package com.rentalix.mianju.harem;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HaremConferringDialog_ViewBinder implements ViewBinder<HaremConferringDialog> {
  @Override
  public Unbinder bind(Finder finder, HaremConferringDialog target, Object source) {
    return new HaremConferringDialog_ViewBinding<>(target, finder, source);
  }
}
