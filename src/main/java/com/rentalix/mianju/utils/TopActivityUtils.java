/*
 * Lazily creates and returns one shared instance of a class that holds no state.
 */
package com.rentalix.mianju.utils;

public class TopActivityUtils {

	public static TopActivityUtils topActivityUtils = null;

	public static TopActivityUtils getInstance() {
		if (topActivityUtils == null) {
			topActivityUtils = new TopActivityUtils();
		}
		return topActivityUtils;
	}

}
