/*
 * Stand-in for the resource class of the Mob SMSSDK GUI library (cn.smssdk.gui.R, not served):
 * the ids the app uses from it are the app's own ids of the same names, as a merged build gives.
 */
package cn.smssdk.gui;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tv_name = com.rentalix.mianju.R.id.tv_name;
        public static final int iv_head = com.rentalix.mianju.R.id.iv_head;
        public static final int image_head = com.rentalix.mianju.R.id.image_head;

        private id() {
        }
    }
}
