/*
 * Stand-in for com.mm.framework.titlebar.barHelper.BarOrder from the maker's own framework library
 * (not served): which of the title bar's slots on one side is meant.
 */
package com.mm.framework.titlebar.barHelper;

public enum BarOrder {
    First
}
