/*
 * Same role for OtherUserInfoFragmentSlide: bind creates an OtherUserInfoFragmentSlide_ViewBinding
 * from the finder and source and returns it as the Unbinder.
 */
package com.rentalix.mianju.douyin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFragmentSlide_ViewBinder implements ViewBinder<OtherUserInfoFragmentSlide> {
    @Override
    public Unbinder bind(Finder finder, OtherUserInfoFragmentSlide target, Object source) {
        return new OtherUserInfoFragmentSlide_ViewBinding<>(target, finder, source);
    }
}
