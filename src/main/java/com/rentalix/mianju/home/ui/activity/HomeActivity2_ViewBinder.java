package com.rentalix.mianju.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Factory that ButterKnife looks up for HomeActivity2; it builds the committed binding. */
public final class HomeActivity2_ViewBinder implements ViewBinder<HomeActivity2> {
    /**
     * Each call returns a new binding; the caller keeps it in order to unbind later.
     */
    @Override
    public Unbinder bind(Finder finder, HomeActivity2 target, Object source) {
        return new HomeActivity2_ViewBinding<>(target, finder, source);
    }
}
