package com.rentalix.mianju.speed_call.entity;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots 1 and settles on it. factor is the length of one swing; a smaller factor
 * swings faster.
 */
public class SpringScaleInterpolator implements Interpolator {

    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine is sin(-π/2) = -1, so the value starts at 0. By input 1 the 2^-10 ≈
        // 0.001 damping keeps it within 0.001 of 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
