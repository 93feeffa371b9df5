/*
 * Stand-in for the resource class of BaseRecyclerViewAdapterHelper (com.chad.library.R, not
 * served): its ids point at the library's resources kept in the app's res/values/stubs.xml.
 */
package com.chad.library;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int loading = com.rentalix.mianju.R.string.brvah_loading;

        private string() {
        }
    }
}
