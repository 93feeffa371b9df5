package com.rentalix.mianju.golden_house;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Waits on the main looper for what a screen loads, and reaches into its lists. */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper (where the answers arrive) until done holds, for at most 15 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static int rows(RecyclerView rc) {
        return rc.getAdapter() == null ? 0 : rc.getAdapter().getItemCount();
    }

    /** The view of row position (laid out first), or the view with id inside it. */
    public static <T extends View> T row(RecyclerView rc, int position, int id) {
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 4000);
        View item = rc.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? (T) item : (T) item.findViewById(id);
    }
}
