/*
 * Binds MainBottomManFragment's views by returning a new MainBottomManFragment_ViewBinding over
 * the given source, which serves as its Unbinder.
 */
package com.rentalix.mianju.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainBottomManFragment_ViewBinder implements ViewBinder<MainBottomManFragment> {
  @Override public Unbinder bind(Finder finder, MainBottomManFragment target, Object source) {
    return new MainBottomManFragment_ViewBinding<>(target, finder, source);
  }
}
