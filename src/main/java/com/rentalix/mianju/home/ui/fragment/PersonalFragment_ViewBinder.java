/*
 * Lets Butter Knife bind PersonalFragment: bind hands target, finder and source to a new
 * PersonalFragment_ViewBinding and returns it for a later unbind.
 */
package com.rentalix.mianju.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragment_ViewBinding<>(target, finder, source);
  }
}
