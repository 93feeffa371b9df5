package com.rentalix.mianju.golden_house;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Reaches into a screen's lists. */
public final class Screens {

    private Screens() {
    }

    public static int rows(RecyclerView rc) {
        return rc.getAdapter() == null ? 0 : rc.getAdapter().getItemCount();
    }

    /** The view of row position (laid out first), or the view with id inside it. */
    public static <T extends View> T row(RecyclerView rc, int position, int id) {
        // A fixed 1080×4000 measure and layout make the list bind its rows. Without it,
        // findViewHolderForAdapterPosition returns null and this throws.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 4000);
        View item = rc.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? (T) item : (T) item.findViewById(id);
    }
}
