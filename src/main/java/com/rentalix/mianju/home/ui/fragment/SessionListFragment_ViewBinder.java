/*
 * Lets Butter Knife bind SessionListFragment: bind hands target, finder and source to a new
 * SessionListFragment_ViewBinding and returns it for a later unbind.
 */
package com.rentalix.mianju.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    return new SessionListFragment_ViewBinding<>(target, finder, source);
  }
}
