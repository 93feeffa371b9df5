/*
 * Hands the finder, activity and source to a new HomeActivity_ViewBinding, whose constructor
 * performs every view lookup and which serves as the Unbinder.
 */
package com.rentalix.mianju.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {

    @Override
    public Unbinder bind(Finder finder, HomeActivity target, Object source) {
        return new HomeActivity_ViewBinding<>(target, finder, source);
    }
}
