package com.rentalix.mianju.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * Whether a screen can still be touched when an answer arrives.
 */
public class LifeCycleUtil {

    /** True when the activity is gone, finishing or destroyed. */
    public static boolean isFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17; below that only isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /** True while the fragment is added to a live activity. */
    public static boolean isAttach(Fragment fragment) {
        // After detach getActivity() is null, which isFinishing treats as gone.
        return fragment != null && fragment.isAdded() && !isFinishing(fragment.getActivity());
    }
}
