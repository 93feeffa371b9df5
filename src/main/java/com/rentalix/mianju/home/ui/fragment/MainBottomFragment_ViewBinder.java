/*
 * Lets Butter Knife bind MainBottomFragment: bind hands target, finder and source to a new
 * MainBottomFragment_ViewBinding and returns it for a later unbind.
 */
package com.rentalix.mianju.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainBottomFragment_ViewBinder implements ViewBinder<MainBottomFragment> {
  @Override
  public Unbinder bind(Finder finder, MainBottomFragment target, Object source) {
    return new MainBottomFragment_ViewBinding<>(target, finder, source);
  }
}
