/*
 * Stand-in for the title bar's click callback of the maker's own framework library (not served):
 * the screen that owns a TitleBarView gets its slot taps here.
 */
package com.mm.framework.titlebar;

public interface TitleBarCallBack {
    /** The left slot was tapped; backable is true when it shows the back image. */
    void left_1_click(boolean backable);

    /** The first right slot was tapped. */
    void right_1_click();
}
