package com.rentalix.mianju.utils;

public class MathUtils {

    /** The rating bar step that shows value exactly: 0.1 for a fraction, else 1. */
    public static float getDecimal(float value) {
        // 4.0 gives 1, and 4.5 gives 0.1.
        return value == (int) value ? 1f : 0.1f;
    }
}
