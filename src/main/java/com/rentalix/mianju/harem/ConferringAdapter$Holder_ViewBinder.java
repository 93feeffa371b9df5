/*
 * Hands a ConferringAdapter.Holder, finder and source to ConferringAdapter$Holder_ViewBinding,
 * which does the lookups and is returned as the Unbinder.
 */
package com.rentalix.mianju.harem;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConferringAdapter$Holder_ViewBinder implements ViewBinder<ConferringAdapter.Holder> {
  @Override public Unbinder bind(Finder finder, ConferringAdapter.Holder target, Object source) {
    return new ConferringAdapter$Holder_ViewBinding<>(target, finder, source);
  }
}
